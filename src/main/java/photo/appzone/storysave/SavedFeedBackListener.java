/*
 * Back control of SavedFeed. In selection mode it leaves the mode, resets selection state, pending
 * downloads and the download counter, and unmarks every item. Otherwise it unregisters the
 * download receiver, clears the static active flag and finishes the screen.
 */
package photo.appzone.storysave;

import android.view.View;

class SavedFeedBackListener implements View.OnClickListener {
    final SavedFeed feed;

    SavedFeedBackListener(SavedFeed feed) {
        this.feed = feed;
    }

    @Override
    public void onClick(View view) {
        if (SavedFeed.selectionMode) {
            this.feed.selectionBar.setVisibility(View.INVISIBLE);
            SavedFeed.selectionMode = false;
            if (this.feed.adapter != null) {
                this.feed.adapter.notifyDataSetChanged();
            }

            if (this.feed.selectedItems != null) {
                this.feed.selectedItems.clear();
            }
            // The tap and long-press listener reads selection under its own names.
            this.feed.selectionActive = false;
            this.feed.selectedIds.clear();
            this.feed.selectedCount = 0;

            if (this.feed.pendingDownloads != null) {
                this.feed.pendingDownloads.clear();
                // Reset together with the pending list, so DownloadCompleteReceiver counts the
                // next batch from zero.
                this.feed.downloadCount = 0;
            }

            for (int i = 0; i < this.feed.items.size(); ++i) {
                this.feed.items.get(i).setSelected(false);
            }
        } else {
            try {
                this.feed.unregisterReceiver(this.feed.downloadReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            SavedFeed.active = false;
            this.feed.finish();
        }

    }
}
