/*
 * Handles taps and long presses on album grid items by changing the selection state kept on
 * AlbumActivity and its static selectionMode flag. A tap toggles an item only while a selection is
 * underway. A long press starts a selection if none is underway. Then it either toggles the
 * pressed item, when selection mode is already on, or turns the mode on, redraws the grid and
 * shows the selection bar.
 */
package photo.appzone.storysave;

import android.view.View;

import java.util.ArrayList;

import photo.appzone.storysave.mydownloads.RecyclerTouchListener;

class AlbumSelectionListener implements RecyclerTouchListener.RecyclerItemClickListener {
    final AlbumActivity albumActivity;

    AlbumSelectionListener(AlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Outside a selection, a tap does nothing here.
        if (this.albumActivity.isSelecting) {
            this.albumActivity.toggleSelection(position);
            return;
        }

    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Before a new selection starts, leftovers from the previous one are discarded;
        // selectedCount is reset only when selectedIds exists.
        if (!this.albumActivity.isSelecting) {
            if (this.albumActivity.selectedItems != null) {
                this.albumActivity.selectedItems.clear();
            }

            if (this.albumActivity.selectedIds != null) {
                this.albumActivity.selectedIds.clear();
                this.albumActivity.selectedCount = 0;
            }
        }

        if (AlbumActivity.selectionMode) {
            if (!this.albumActivity.isSelecting) {
                this.albumActivity.selectedItems = new ArrayList<>();
                this.albumActivity.isSelecting = true;
            }

            this.albumActivity.toggleSelection(position);
        } else {
            if (!this.albumActivity.isSelecting) {
                this.albumActivity.selectedItems = new ArrayList<>();
                this.albumActivity.isSelecting = true;
            }

            // In this branch the first long press only enters selection mode; the pressed item is
            // not toggled.
            AlbumActivity.selectionMode = true;
            // Redraws the grid so every item can show its selection state.
            if (this.albumActivity.adapter != null) {
                this.albumActivity.adapter.notifyDataSetChanged();
            }

            this.albumActivity.selectionBar.setVisibility(View.VISIBLE);
        }

    }
}
