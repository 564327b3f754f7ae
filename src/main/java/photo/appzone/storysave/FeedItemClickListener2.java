/*
 * Drives multi-select on the saved feed grid by writing straight into SavedFeed's fields and the
 * static SavedFeed.selectionMode flag. A tap toggles an item only while selection is active. A
 * long press starts a selection, clearing any earlier one, and shows the selection bar.
 */
package photo.appzone.storysave;

import android.view.View;

import java.util.ArrayList;

import photo.appzone.storysave.mydownloads.RecyclerTouchListener.RecyclerItemClickListener;

class FeedItemClickListener2 implements RecyclerItemClickListener {
    final SavedFeed feed;
    FeedItemClickListener2(SavedFeed feed) { this.feed = feed; }

    @Override
    public void onItemClick(View view, int position) {
        // Outside an active selection a plain tap does nothing here.
        if (this.feed.selectionActive) {
            this.feed.toggleSelection(position);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // On a fresh long press, leftover selected items and ids are cleared first. The count is
        // reset only when selectedIds exists.
        if (!this.feed.selectionActive) {
            if (this.feed.selectedItems != null) {
                this.feed.selectedItems.clear();
            }
            if (this.feed.selectedIds != null) {
                this.feed.selectedIds.clear();
                this.feed.selectedCount = 0;
            }
        }
        // If the static mode is already on, the long-pressed item is toggled at once. Otherwise
        // the mode is switched on and the adapter refreshed without toggling, so the first long
        // press only enters selection mode.
        if (SavedFeed.selectionMode) {
            if (!this.feed.selectionActive) {
                this.feed.selectedItems = new ArrayList<>();
                this.feed.selectionActive = true;
            }
            this.feed.toggleSelection(position);
        } else {
            if (!this.feed.selectionActive) {
                this.feed.selectedItems = new ArrayList<>();
                this.feed.selectionActive = true;
            }
            SavedFeed.selectionMode = true;
            if (this.feed.adapter != null) {
                this.feed.adapter.notifyDataSetChanged();
            }
        }
        // Fades the bar to full opacity over 200 ms; it is made visible straight after.
        this.feed.selectionBar.animate().

                alpha(1.0f).

                setDuration(200);
        this.feed.selectionBar.setVisibility(View.VISIBLE);
    }
}
