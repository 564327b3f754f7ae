/*
 * Updates the feed screen after a load. When data is missing it shows the empty layout, and when
 * offline it also shows the network message and retry button. When data is present it sorts the
 * items, builds a fresh StoryAdapter over them, and attaches that adapter along with a refresh
 * listener.
 */
package photo.appzone.storysave;

import android.os.Handler;
import android.view.View;

import java.util.Collections;

class MydrawerRefreshTask implements Runnable {
    final FeedLoader owner;

    MydrawerRefreshTask(FeedLoader feedLoader) {
        this.owner = feedLoader;
    }

    @Override
    public void run() {
        // Content is shown only when both the item list and the JSON array are non-null.
        if (this.owner.activity.feedItems == null || this.owner.activity.jsonArray == null) {
            this.owner.activity.noUserLayout.setVisibility(View.VISIBLE);
            this.owner.activity.progressLayout.setVisibility(View.INVISIBLE);
            if (!this.owner.activity.isNetworkAvailable()) {
                this.owner.activity.networkText.setVisibility(View.VISIBLE);
                this.owner.activity.retryButton.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        this.owner.activity.progressLayout.setVisibility(View.INVISIBLE);
        this.owner.activity.networkText.setVisibility(View.INVISIBLE);
        this.owner.activity.retryButton.setVisibility(View.INVISIBLE);
        // Clearing the recycled view pool discards views built for the old adapter before the new
        // adapter is set.
        this.owner.activity.recyclerView.getRecycledViewPool().clear();
        Collections.sort(this.owner.activity.feedItems, new StoryComparator());
        // Reversing after the sort lists the items in the opposite of StoryComparator's order.
        Collections.reverse(this.owner.activity.feedItems);
        this.owner.activity.swipeRefresh.setRefreshing(false);
        this.owner.activity.adapter = new StoryAdapter(this.owner.activity.feedItems, this.owner.activity);
        this.owner.activity.swipeRefresh.setRefreshing(false);
        // ResetLoadingRunnable runs two seconds later, on the Handler of the thread that executes
        // this task.
        new Handler().postDelayed(new ResetLoadingRunnable(this), 2000L);
        this.owner.activity.swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        this.owner.activity.recyclerView.setAdapter(this.owner.activity.adapter);
    }
}
