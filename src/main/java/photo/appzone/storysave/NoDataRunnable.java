/*
 * Shows the no-data state on the UI thread: a toast, and the no-user layout in place of the
 * progress layout. It also shows the network text and retry button when no connection is found. It
 * clears isFetching so that a later refresh or load can start again.
 */
package photo.appzone.storysave;

import android.view.View;
import android.widget.Toast;

class NoDataRunnable implements Runnable {
    final FeedLoader holder;

    NoDataRunnable(FeedLoader holder) {
        this.holder = holder;
    }

    public void run() {
        String message = "";
        message = message + holder.activity.getResources().getString(R.string.no_data_found);
        Toast.makeText(holder.activity, "" + message, Toast.LENGTH_SHORT).show();
        holder.activity.isFetching = false;
        holder.activity.progressLayout.setVisibility(View.INVISIBLE);
        holder.activity.noUserLayout.setVisibility(View.VISIBLE);
        if (!holder.activity.isNetworkAvailable()) {
            holder.activity.networkText.setVisibility(View.VISIBLE);
            holder.activity.retryButton.setVisibility(View.VISIBLE);
        }
    }
}
