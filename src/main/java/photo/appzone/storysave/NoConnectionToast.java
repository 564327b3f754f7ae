/*
 * Posted from FeedResponseCallback onto the UI thread. It shows a short check-internet-connection
 * toast, but only when the loader reports no network and still has an activity.
 */
package photo.appzone.storysave;

import android.widget.Toast;

class NoConnectionToast implements Runnable {
    final FeedResponseCallback owner;

    NoConnectionToast(FeedResponseCallback callback) {
        this.owner = callback;
    }

    public void run() {
        if (!this.owner.loader.isNetworkAvailable() && this.owner.loader.getActivity() != null) {
            Toast.makeText(this.owner.loader.getActivity(), this.owner.loader.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
