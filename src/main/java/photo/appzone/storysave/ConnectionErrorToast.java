/*
 * Posted from StoriesResponseCallback onto the UI thread. It shows a short
 * check-internet-connection toast, but only when the fragment reports no network and still has an
 * activity.
 */
package photo.appzone.storysave;

import android.widget.Toast;

class ConnectionErrorToast implements Runnable {
    final StoriesResponseCallback owner;

    ConnectionErrorToast(StoriesResponseCallback callback) {
        this.owner = callback;
    }

    public void run() {
        if (!this.owner.owner.isNetworkAvailable() && this.owner.owner.getActivity() != null) {
            Toast.makeText(this.owner.owner.getActivity(), this.owner.owner.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
