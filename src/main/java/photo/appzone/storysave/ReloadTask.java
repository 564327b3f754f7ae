/*
 * Calls reload on the host of the given story feed callback.
 */
package photo.appzone.storysave;

class ReloadTask implements Runnable {
    final StoryFeedCallback callback;

    ReloadTask(StoryFeedCallback storyFeedCallback) {
        callback = storyFeedCallback;
    }

    @Override
    public void run() {
        callback.host.reload();
    }
}
