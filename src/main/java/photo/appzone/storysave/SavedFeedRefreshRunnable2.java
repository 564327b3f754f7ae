/*
 * Refreshes the saved feed's adapter and hides the loading view, but only when the activity's
 * items list is non-null and non-empty. With no items, nothing changes here.
 */
package photo.appzone.storysave;

import android.view.View;

class SavedFeedRefreshRunnable2 implements Runnable {
    final SavedFeed activity;

    SavedFeedRefreshRunnable2(SavedFeed savedFeed) {
        activity = savedFeed;
    }

    public void run() {


        if (activity.items != null && activity.items.size() > 0) {
            activity.adapter.notifyDataSetChanged();
            try {
                activity.loadingView.setVisibility(View.GONE);
            } catch (IllegalArgumentException e) {
            } finally {
                activity.loadingView.setVisibility(View.GONE);
            }
        }


    }
}
