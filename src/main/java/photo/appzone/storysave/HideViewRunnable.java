/*
 * Hides the progress view of the loader held by a FeedResponseCallback. It touches a view, so it
 * must run on the UI thread.
 */
package photo.appzone.storysave;

import android.view.View;

/**
 * Single Responsibility: Hide the loader's progress view
 */
class HideViewRunnable implements Runnable {

    final FeedResponseCallback holder;

    HideViewRunnable(FeedResponseCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.loader.progressView.setVisibility(View.INVISIBLE);
    }
}
