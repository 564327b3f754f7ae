package photo.appzone.storysave;

import android.view.View;

/**
 * A later page has arrived: the spinner under the grid goes.
 */
class ResponseStartRunnable implements Runnable {
    final FeedCallback callback;

    ResponseStartRunnable(FeedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.loadMoreProgress.setVisibility(View.INVISIBLE);
    }
}
