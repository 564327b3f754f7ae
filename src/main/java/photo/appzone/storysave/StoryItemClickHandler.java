/*
 * Drives multi-select on StoryFragment's list. A tap toggles an item only while the fragment is in
 * selection mode. A long press outside selection mode first clears earlier selections. If the
 * static StoryFragment.selectionActive flag is already set, the long press enters the mode and
 * toggles the pressed item. Otherwise it enters the mode, sets the flag, redraws the adapter and
 * shows the selection bar without selecting that item.
 */
package photo.appzone.storysave;

import android.view.View;

import java.util.ArrayList;

public class StoryItemClickHandler implements photo.appzone.storysave.mydownloads.RecyclerTouchListener.RecyclerItemClickListener {
    final StoryFragment fragment;

    StoryItemClickHandler(StoryFragment storyFragment) {
        this.fragment = storyFragment;
    }

    @Override
    public void onItemClick(View view, int i) {
        if (this.fragment.inSelectionMode) {
            this.fragment.toggleSelection(i);
        }
    }

    @Override
    public void onItemLongClick(View view, int i) {
        if (!this.fragment.inSelectionMode) {
            if (this.fragment.selectedItems != null) {
                this.fragment.selectedItems.clear();
            }
            if (this.fragment.selectedIds != null) {
                this.fragment.selectedIds.clear();
                // The count is reset only when selectedIds exists.
                this.fragment.selectedCount = 0;
            }
        }
        if (StoryFragment.selectionActive) {
            if (!this.fragment.inSelectionMode) {
                this.fragment.selectedItems = new ArrayList<>();
                this.fragment.inSelectionMode = true;
            }
            this.fragment.toggleSelection(i);
            return;
        }
        if (!this.fragment.inSelectionMode) {
            this.fragment.selectedItems = new ArrayList<>();
            this.fragment.inSelectionMode = true;
        }
        StoryFragment.selectionActive = true;
        if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }
        this.fragment.selectionBar.setVisibility(View.VISIBLE);
    }
}
