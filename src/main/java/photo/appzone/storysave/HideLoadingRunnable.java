/*
 * Hides the SavedFeed's empty view with INVISIBLE, which keeps its space, and shows the content
 * layout.
 */
package photo.appzone.storysave;

import android.view.View;

class HideLoadingRunnable implements Runnable {
    final SavedFeed feedActivity;

    HideLoadingRunnable(SavedFeed recyclerview) {
        this.feedActivity = recyclerview;
    }

    @Override
    public void run() {
        this.feedActivity.emptyView.setVisibility(View.INVISIBLE);
        this.feedActivity.contentLayout.setVisibility(View.VISIBLE);
    }
}
