/*
 * Endless-scroll listener for the fragment's feed grid. When the base listener asks for more
 * items, it shows the load-more spinner and fetches the user's next feed page with the saved page
 * token.
 */
package photo.appzone.storysave;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

class FeedPaginationListener extends EndlessScrollListener {
    final DownloadFragment owner;

    FeedPaginationListener(DownloadFragment owner, GridLayoutManager gridLayoutManager, int threshold) {
        super(gridLayoutManager, threshold);
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        // More pages are loaded only when a next page token is available
        if (owner.nextPageToken != null) {
            owner.loadMoreProgress.setVisibility(View.VISIBLE);
            owner.fetchFeed(owner.userId, owner.nextPageToken);
        }
    }
}
