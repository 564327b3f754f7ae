/*
 * A UI-thread task for FeedMediaCallback. It shows a short check-internet-connection toast when
 * the callback's feed reports no network, and uses that feed as the toast's context.
 */
package photo.appzone.storysave;

import android.widget.Toast;

class ConnectionErrorToastRunnable implements Runnable {
    final FeedMediaCallback owner;

    ConnectionErrorToastRunnable(FeedMediaCallback owner) {
        this.owner = owner;
    }

    public void run() {
        if (!this.owner.feed.isNetworkAvailable() && this.owner.feed != null) {
            Toast.makeText(this.owner.feed, this.owner.feed.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
