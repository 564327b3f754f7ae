package photo.appzone.storysave;

import android.view.View;

/**
 * Failure handler for a repost. It hides the progress bar and keeps the current url as the
 * alternate.
 */
public class RepostFailureRunnable implements Runnable {
    final RepostResponseCallback repost;
    final String message;

    RepostFailureRunnable(RepostResponseCallback repost, String message) {
        this.repost = repost;
        this.message = message;
    }

    @Override
    public void run() {
        System.out.println("onFailure : " + this.message);
        this.repost.activity.uploadProgress.setVisibility(View.INVISIBLE);
        // Copies url into alternateUrl.
        this.repost.activity.alternateUrl = this.repost.activity.url;
    }
}
