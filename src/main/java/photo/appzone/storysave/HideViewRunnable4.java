/*
 * Runnable that hides the loading view of the callback's activity, keeping its layout space
 * because it uses INVISIBLE.
 */
package photo.appzone.storysave;

import android.view.View;

class HideViewRunnable4 implements Runnable {
    final HighlightStoriesCallback holder;

    HideViewRunnable4(HighlightStoriesCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.loadingView.setVisibility(View.INVISIBLE);
    }
}
