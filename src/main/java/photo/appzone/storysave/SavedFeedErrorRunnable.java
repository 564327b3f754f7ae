/*
 * After a reload failure or an unparsable response, hides the saved feed's loading view and logs;
 * the empty-state view is left unchanged.
 */
package photo.appzone.storysave;

import android.view.View;

class SavedFeedErrorRunnable implements Runnable {
    final SavedFeedReloadCallback owner;

    SavedFeedErrorRunnable(SavedFeedReloadCallback savedFeedReloadCallback) {
        owner = savedFeedReloadCallback;
    }

    public void run() {
        owner.activity.loadingView.setVisibility(View.GONE);
        System.out.println("reload errorr-->");
    }
}
