/*
 * Shows the stored text as a short toast, using the activity that the callback's shower returns
 * from getActivity().
 */
package photo.appzone.storysave;

import android.widget.Toast;

public class ToastRunnable implements Runnable {
    final FeedCallback owner;
    final String str;

    ToastRunnable(FeedCallback feed, String str2) {
        this.owner = feed;
        this.str = str2;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.shower.getActivity(), this.str, Toast.LENGTH_SHORT).show();
    }
}
