/*
 * UI-thread task posted when a feed call fails. INVISIBLE keeps the loader's layout space, unlike
 * GONE.
 */
package photo.appzone.storysave;

import android.view.View;

class ShowLoaderOnFailureRunnable implements Runnable {
    final FeedResponseCallback2 callback;

    ShowLoaderOnFailureRunnable(FeedResponseCallback2 feedResponseCallback) {
        callback = feedResponseCallback;
    }

    @Override
    public void run() {
        // Hides the loader when the call fails.
        callback.fragment.loaderView.setVisibility(View.INVISIBLE);
    }
}
