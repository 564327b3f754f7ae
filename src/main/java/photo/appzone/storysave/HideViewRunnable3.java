/*
 * Hides the activity's no-user layout while keeping its space, as a Runnable for the UI thread.
 */
package photo.appzone.storysave;

import android.view.View;

class HideViewRunnable3 implements Runnable {
    final FeedLoader holder;

    HideViewRunnable3(FeedLoader holder) {
        this.holder = holder;
    }

    public void run() {
        holder.activity.noUserLayout.setVisibility(View.INVISIBLE);
    }
}
