/*
 * Puts the FeedLoader's activity into its retry state: it shows the try-again text and the retry
 * button and hides the progress layout. It changes views, so it has to run on the UI thread.
 */
package photo.appzone.storysave;

import android.view.View;

class ErrorMessageRunnable implements Runnable {
    final FeedLoader holder;

    ErrorMessageRunnable(FeedLoader holder) {
        this.holder = holder;
    }

    public void run() {
        holder.activity.networkText.setText(holder.activity.getResources().getString(R.string.please_try_again));
        holder.activity.networkText.setVisibility(View.VISIBLE);
        holder.activity.retryButton.setVisibility(View.VISIBLE);
        holder.activity.progressLayout.setVisibility(View.INVISIBLE);
    }
}
