/*
 * Handles an empty "items" array from the saved-feed reload by hiding the loading view and showing
 * the empty-state view on the UI thread.
 */
package photo.appzone.storysave;

import android.view.View;

class SavedFeedEmptyRunnable implements Runnable {
    final SavedFeedReloadCallback owner;

    SavedFeedEmptyRunnable(SavedFeedReloadCallback savedFeedReloadCallback) {
        owner = savedFeedReloadCallback;
    }

    public void run() {
        owner.activity.loadingView.setVisibility(View.GONE);
        owner.activity.emptyView.setVisibility(View.VISIBLE);

    }
}
