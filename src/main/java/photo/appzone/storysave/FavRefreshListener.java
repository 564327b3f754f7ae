/*
 * Pull-to-refresh handler for the favourite users screen. Offline, it only shows a toast. Online,
 * it starts loadUsers when the loaded flag allows it and clears that flag, so further pulls only
 * stop the spinner until something sets the flag again.
 */
package photo.appzone.storysave;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class FavRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FavUserActivity activity;

    FavRefreshListener(FavUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (!activity.isNetworkConnected()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_LONG).show();
        } else {
            if (activity.loaded) {
                activity.loaded = false;
                if (activity.refreshLayout != null) {
                    activity.refreshLayout.setRefreshing(true);
                }
                activity.loadUsers();
            } else {
                if (activity.refreshLayout != null) {
                    activity.refreshLayout.setRefreshing(false);
                }
            }
        }
        // The adapter is set again on every pull, including offline ones, which rebinds the
        // visible rows.
        activity.recyclerView.setAdapter(activity.userAdapter);
    }
}
