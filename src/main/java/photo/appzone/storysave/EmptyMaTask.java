/*
 * Stores a FeedCallback reference, and its empty run() does nothing when the task executes.
 */
package photo.appzone.storysave;

class EmptyMaTask implements Runnable {
    final FeedCallback holder;

    EmptyMaTask(FeedCallback feedCallback) {
        this.holder = feedCallback;
    }

    @Override
    public void run() {
    }
}
