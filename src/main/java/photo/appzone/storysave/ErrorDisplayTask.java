/*
 * Puts the feed activity into its error state after a failed request. It touches views, so it must
 * run on the main thread.
 */
package photo.appzone.storysave;

import android.view.View;
import java.io.IOException;
import java.util.ArrayList;

class ErrorDisplayTask implements Runnable {
    final FeedLoader feedLoader;
    final IOException error;

    ErrorDisplayTask(FeedLoader feedLoader, IOException error) {
        this.feedLoader = feedLoader;
        this.error = error;
    }

    @Override
    public void run() {
        MydrawerActivity mydrawerActivity = feedLoader.activity;
        mydrawerActivity.isFetching = false;
        // An error without a message shows the connection text.
        mydrawerActivity.networkText.setText(error.getMessage() != null ? error.getMessage() : mydrawerActivity.getString(R.string.check_internet_connection));
        feedLoader.activity.networkText.setVisibility(View.VISIBLE);
        feedLoader.activity.retryButton.setVisibility(View.VISIBLE);
        feedLoader.activity.progressLayout.setVisibility(View.INVISIBLE);

        // Emptying the shared list and setting a new adapter over it removes rows already on
        // screen. When the list is null, the old adapter stays.
        ArrayList<StoryInfo> arrayList = feedLoader.activity.feedItems;
        if (arrayList != null) {
            arrayList.clear();
            MydrawerActivity mydrawerActivity2 = feedLoader.activity;
            mydrawerActivity2.adapter = new StoryAdapter(mydrawerActivity2.feedItems, mydrawerActivity2);
            feedLoader.activity.recyclerView.setAdapter(feedLoader.activity.adapter);
        }
    }
}
