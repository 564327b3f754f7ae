/*
 * Swaps the SavedFeed's loading view for its content layout; GONE also removes the loading view
 * from layout.
 */
package photo.appzone.storysave;

import android.view.View;

class HideDownloadingRunnable implements Runnable {
    final SavedFeed feedActivity;

    HideDownloadingRunnable(SavedFeed savedFeed) {
        this.feedActivity = savedFeed;
    }

    @Override
    public void run() {
        this.feedActivity.loadingView.setVisibility(View.GONE);
        this.feedActivity.contentLayout.setVisibility(View.VISIBLE);
    }
}
