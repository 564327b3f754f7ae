/*
 * Asks SavedFeed for the next page when EndlessScrollListener decides, using the given threshold,
 * that the grid is near its end.
 */
package photo.appzone.storysave;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import photo.appzone.storysave.EndlessScrollListener;

class FeedLoadMoreListener extends EndlessScrollListener {
    final SavedFeed feed;

    FeedLoadMoreListener(SavedFeed feed, GridLayoutManager layoutManager, int visibleThreshold) {
        super(layoutManager, visibleThreshold);
        this.feed = feed;
    }

    @Override
    public void onLoadMore() {
        // A null nextUrlId means there is no further page, so nothing is loaded and no progress is
        // shown.
        if (this.feed.nextUrlId == null) {
            System.out.println("next_Url_Id : onLoadMore");
            return;
        }
        // The progress view is shown before loadFeed fetches the page keyed by nextUrlId.
        this.feed.loadMoreProgress.setVisibility(View.VISIBLE);
        this.feed.loadFeed(this.feed.nextUrlId);
    }
}
