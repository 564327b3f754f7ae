/*
 * UI-thread task that FeedResponseCallback2.onResponse posts first, so the fragment's loader shows
 * while the body is read.
 */
package photo.appzone.storysave;

import android.view.View;

class ShowLoaderOnResponseRunnable implements Runnable {
    final FeedResponseCallback2 callback;

    ShowLoaderOnResponseRunnable(FeedResponseCallback2 feedResponseCallback) {
        callback = feedResponseCallback;
    }

    @Override
    public void run() {
        callback.fragment.loaderView.setVisibility(View.VISIBLE);
    }
}
