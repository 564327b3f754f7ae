/*
 * Endless-scroll listener for the IGTV grid held in AppState. When more items are wanted and a
 * next page token exists, it shows the load-more spinner and reloads IGTV from that token.
 */
package photo.appzone.storysave;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

class IgtvRefreshTimer extends EndlessScrollListener {
    final AppState owner;

    IgtvRefreshTimer(AppState owner, GridLayoutManager gridLayoutManager, int threshold) {
        super(gridLayoutManager, threshold);
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        // A null token means no further page, so reaching the end does nothing.
        if (owner.nextPageToken != null) {
            // Trigger IGTV reload when user scrolls to bottom
            System.out.println("reloadIgtv : ");
            owner.loadMoreProgress.setVisibility(View.VISIBLE);
            owner.reloadIgtv(owner.nextPageToken);
        }
    }
}
