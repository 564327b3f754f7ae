/*
 * Shows the check_internet_connection toast only when the fragment's isOnline returns false and
 * the fragment still has an activity. It starts no download, and the batch does not advance to the
 * next item.
 */
package photo.appzone.storysave;

import android.widget.Toast;

class NoInternetToast implements Runnable {
    final DownloadUrlCallback owner;

    NoInternetToast(DownloadUrlCallback downloadUrlCallback) {
        owner = downloadUrlCallback;
    }

    public void run() {
        if (!owner.owner.isOnline()) {
            StoryFragment settings = owner.owner;
            if (settings.getActivity() != null) {
                StoryFragment settings2 = owner.owner;
                Toast.makeText(settings2.getActivity(), owner.owner.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
