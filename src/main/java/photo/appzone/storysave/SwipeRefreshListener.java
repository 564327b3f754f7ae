/*
 * Swipe-to-refresh handler for the search screen. When offline, it stops the spinner and shows a
 * toast. When online, it refetches users only while isLoading is true and otherwise stops the
 * spinner.
 */
package photo.appzone.storysave;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ActivitySearch activity;

    SwipeRefreshListener(ActivitySearch activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Check network connectivity before refreshing
        if (!activity.isNetworkAvailable()) {
            if (activity.swipeRefresh != null) {
                activity.swipeRefresh.setRefreshing(false);
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        } else {
            // isLoading is set true by SetRefreshFlagRunnable; while it is false, a swipe only
            // ends the spinner.
            if (activity.isLoading) {
                activity.fetchUsers();
                if (activity.swipeRefresh != null) {
                    // The spinner is kept on only if it is still refreshing after fetchUsers()
                    // returns.
                    if (activity.swipeRefresh.isRefreshing()) {
                        activity.swipeRefresh.setRefreshing(true);
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } else if (activity.swipeRefresh != null) {
                activity.swipeRefresh.setRefreshing(false);
            }
        }
    }
}
