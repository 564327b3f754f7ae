package photo.appzone.storysave;

import android.view.View;

/**
 * A later page failed to load: the spinner under the grid goes.
 */
class RequestFailureRunnable implements Runnable {
    final FeedCallback callback;

    RequestFailureRunnable(FeedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.loadMoreProgress.setVisibility(View.INVISIBLE);
    }
}
