/*
 * Replaces the fragment's loader and grid with its message view, showing the given text. It
 * changes views, so it must run on the UI thread.
 */
package photo.appzone.storysave;

import android.view.View;

/**
 * Shows the server's message in place of the grid.
 */
class ShowFeedMessageRunnable implements Runnable {
    final FeedResponseCallback2 callback;
    final String message;

    ShowFeedMessageRunnable(FeedResponseCallback2 callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.fragment.loaderView.setVisibility(View.INVISIBLE);
        // The grid is GONE, giving its space to the message, while the loader is only INVISIBLE.
        callback.fragment.recyclerView.setVisibility(View.GONE);
        callback.fragment.messageView.setText(message);
        callback.fragment.messageView.setVisibility(View.VISIBLE);
    }
}
