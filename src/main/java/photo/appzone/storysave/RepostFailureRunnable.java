/*
 * Runs after a repost request fails: prints the message, hides the upload progress and sets
 * alternateUrl back to the activity's url.
 */
package photo.appzone.storysave;

import android.view.View;

public class RepostFailureRunnable implements Runnable {
    final RepostResponseCallback callback;
    final String message;

    RepostFailureRunnable(RepostResponseCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        System.out.println("onFailure : " + this.message);
        this.callback.activity.uploadProgress.setVisibility(View.INVISIBLE);
        this.callback.activity.alternateUrl = this.callback.activity.url;
    }
}
