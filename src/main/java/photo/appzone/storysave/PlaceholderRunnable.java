/*
 * Runnable whose run() is empty; posting it has no effect.
 */
package photo.appzone.storysave;

class PlaceholderRunnable implements Runnable {
    final StoryUrlCallback task;

    PlaceholderRunnable(StoryUrlCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
    }
}
