/*
 * Handles pull-to-refresh on the feed screen through the owner activity of MydrawerRefreshTask.
 * Offline, it stops the spinner, empties the feed, shows the retry controls and toasts a
 * connection warning. Online and idle, it marks a fetch as running and calls loadFeed(). While a
 * fetch is already running, it only stops the spinner, so a refresh does not start a second fetch.
 */
package photo.appzone.storysave;

import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MydrawerRefreshTask holder;

    RefreshListener(MydrawerRefreshTask holder) {
        this.holder = holder;
    }

    public void onRefresh() {
        if (!holder.owner.activity.isNetworkAvailable()) {
            if (holder.owner.activity.swipeRefresh != null) {
                holder.owner.activity.swipeRefresh.setRefreshing(false);
            }
            if (holder.owner.activity.feedItems != null) {
                holder.owner.activity.feedItems.clear();
            }
            holder.owner.activity.networkText.setVisibility(View.VISIBLE);
            holder.owner.activity.retryButton.setVisibility(View.VISIBLE);
            holder.owner.activity.progressLayout.setVisibility(View.INVISIBLE);
            // The adapter is rebuilt over the list that was just cleared, so no stale feed items
            // stay on screen.
            holder.owner.activity.adapter = new StoryAdapter(holder.owner.activity.feedItems, holder.owner.activity);
            holder.owner.activity.recyclerView.setAdapter(holder.owner.activity.adapter);
            Toast.makeText(holder.owner.activity, holder.owner.activity.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        } else if (!holder.owner.activity.isFetching) {
            // This flag is set before loadFeed() so that a second pull during the load takes the
            // last branch; ResetLoadingRunnable clears it again.
            holder.owner.activity.isFetching = true;
            holder.owner.activity.progressVisible = false;
            holder.owner.activity.loadFeed();
            if (holder.owner.activity.swipeRefresh != null && holder.owner.activity.swipeRefresh.isRefreshing()) {
                holder.owner.activity.swipeRefresh.setRefreshing(true);
            }
        } else if (holder.owner.activity.swipeRefresh != null) {
            holder.owner.activity.swipeRefresh.setRefreshing(false);
        }
    }
}
