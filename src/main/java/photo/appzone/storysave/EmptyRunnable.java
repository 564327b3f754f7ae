/*
 * A Runnable that does nothing when run; it only keeps its callback.
 */
package photo.appzone.storysave;

class EmptyRunnable implements Runnable {
    final FeedMediaCallback owner;

    EmptyRunnable(FeedMediaCallback owner) {
        this.owner = owner;
    }

    public void run() {
    }
}
