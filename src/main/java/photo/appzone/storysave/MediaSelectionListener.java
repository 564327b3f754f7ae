/*
 * Drives multi-select on a DownloadFragment grid. A long press starts selection, and a plain click
 * toggles an item only while a selection is in progress.
 */
package photo.appzone.storysave;

import android.view.View;

import java.util.ArrayList;

class MediaSelectionListener implements photo.appzone.storysave.mydownloads.RecyclerTouchListener.RecyclerItemClickListener {
    final DownloadFragment owner;

    MediaSelectionListener(DownloadFragment storyViewer) {
        this.owner = storyViewer;
    }

    @Override
    public void onItemClick(View view, int i) {
        if (this.owner.selecting) {
            this.owner.toggleSelection(i);
        }
    }

    @Override
    public void onItemLongClick(View view, int i) {
        // Starting a new selection clears leftover items and ids from the previous one; the count
        // is reset only when the id list exists.
        if (!this.owner.selecting) {
            if (this.owner.selectedItems != null) {
                this.owner.selectedItems.clear();
            }
            if (this.owner.selectedIds != null) {
                this.owner.selectedIds.clear();
                this.owner.selectedCount = 0;
            }
        }
        // If the shared static selectionMode is already on, the press just toggles the item.
        // Otherwise the press turns the mode on without toggling, redraws the grid so the overlays
        // appear, and fades the selection bar in over 200 ms.
        if (DownloadFragment.selectionMode) {
            if (!this.owner.selecting) {
                this.owner.selectedItems = new ArrayList<>();
                this.owner.selecting = true;
            }
            this.owner.toggleSelection(i);
            return;
        }
        if (!this.owner.selecting) {
            this.owner.selectedItems = new ArrayList<>();
            this.owner.selecting = true;
        }
        DownloadFragment.selectionMode = true;
        this.owner.adapter.notifyDataSetChanged();
        this.owner.selectionBar.animate().alpha(1.0f).setDuration(200L);
        this.owner.selectionBar.setVisibility(View.VISIBLE);
    }
}
