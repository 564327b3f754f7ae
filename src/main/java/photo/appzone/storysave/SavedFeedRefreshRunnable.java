package photo.appzone.storysave;

import android.view.View;

class SavedFeedRefreshRunnable implements Runnable {
    final SavedFeed feed;

    SavedFeedRefreshRunnable(SavedFeed feed) {
        this.feed = feed;
    }

    @Override
    public void run() {
        // If there is feed data, refresh the feed and hide loading indicator safely
        if (feed.feedItems != null && feed.feedItems.size() > 0) {
            feed.refreshFeed();
            try {
                feed.loadingView.setVisibility(View.INVISIBLE);
            } catch (IllegalArgumentException ignored) {
            } finally {
                feed.loadingView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
