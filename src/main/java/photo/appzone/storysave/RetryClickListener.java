/*
 * Retry button handler for the feed activity. Without a network, it shows a toast and the error
 * state again. With a network, it starts the feed load and hides the error text and retry button.
 */
package photo.appzone.storysave;

import android.view.View;
import android.widget.Toast;

class RetryClickListener implements View.OnClickListener {
    final MydrawerActivity activity;

    RetryClickListener(MydrawerActivity arg) {
        this.activity = arg;
    }

    @Override
    public void onClick(View view) {
        // Offline shows the error text and retry button and hides progress.
        if (!this.activity.isNetworkAvailable()) {
            Toast.makeText(this.activity, this.activity.getApplicationContext().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            this.activity.networkText.setText(this.activity.getResources().getString(R.string.check_internet_connection));
            this.activity.networkText.setVisibility(View.VISIBLE);
            this.activity.retryButton.setVisibility(View.VISIBLE);
            this.activity.progressLayout.setVisibility(View.INVISIBLE);
            return;
        }
        // The early return above keeps loadFeed from running offline, and this path does not
        // change progressLayout.
        this.activity.loadFeed();
        this.activity.networkText.setVisibility(View.INVISIBLE);
        this.activity.retryButton.setVisibility(View.INVISIBLE);
    }
}
