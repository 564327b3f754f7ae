/*
 * Runs the fragment's parseFeed on the reply it holds in feedResponse, on whatever thread it is
 * posted to.
 */
package photo.appzone.storysave;

class ParseFeedRunnable implements Runnable {
    final FeedResponseCallback2 callback;

    ParseFeedRunnable(FeedResponseCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.parseFeed(callback.fragment.feedResponse);
    }
}
