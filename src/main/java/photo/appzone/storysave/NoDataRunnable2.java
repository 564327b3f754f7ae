/*
 * Shows the empty search state: a toast, a new StoriesAdapter over the current users list and
 * loadMore value, a hidden progress indicator and the no-user view, plus the network message when
 * offline.
 */
package photo.appzone.storysave;

import android.view.View;
import android.widget.Toast;

class NoDataRunnable2 implements Runnable {
    final SearchCallback holder;

    NoDataRunnable2(SearchCallback searchCallback) {
        this.holder = searchCallback;
    }

    @Override
    public void run() {
        Toast.makeText(this.holder.activity, "No Data Found ", Toast.LENGTH_SHORT).show();
        this.holder.activity.adapter = new StoriesAdapter(this.holder.activity.users, this.holder.activity, this.holder.activity.loadMore);
        this.holder.activity.recyclerView.setAdapter(this.holder.activity.adapter);
        this.holder.activity.adapter.notifyDataSetChanged();
        this.holder.activity.uploadProgress.setVisibility(View.INVISIBLE);
        this.holder.activity.noUserFound.setVisibility(View.VISIBLE);
        // The network text is only ever made visible here, never hidden, so it keeps whatever
        // visibility it had when the device is online.
        if (!this.holder.activity.isNetworkAvailable()) {
            this.holder.activity.networkText.setVisibility(View.VISIBLE);
        }
    }
}
