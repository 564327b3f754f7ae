/*
 * Shows the logout dialog with the given message and hides the feed activity's progress layout. It
 * must run on the main thread.
 */
package photo.appzone.storysave;

import android.view.View;

class ShowMessageTask implements Runnable {
    final FeedLoader feedLoader;
    final String message;

    ShowMessageTask(FeedLoader feedLoader, String str) {
        this.feedLoader = feedLoader;
        message = str;
    }

    @Override
    public void run() {
        feedLoader.activity.showLogoutDialog(message);
        feedLoader.activity.progressLayout.setVisibility(View.INVISIBLE);
    }
}
