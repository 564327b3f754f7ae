/*
 * Keeps a FeedCallback reference, but run() is empty, so posting it has no effect.
 */
package photo.appzone.storysave;

class EmptyMaRunnable implements Runnable {
    final FeedCallback holder;

    EmptyMaRunnable(FeedCallback feedCallback) {
        this.holder = feedCallback;
    }

    @Override
    public void run() {
    }
}
