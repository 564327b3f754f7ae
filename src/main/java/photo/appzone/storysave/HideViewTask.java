package photo.appzone.storysave;

class HideViewTask implements Runnable {
    final StoryFeedCallback callback;

    HideViewTask(StoryFeedCallback storyFeedCallback) {
        callback = storyFeedCallback;
    }

    @Override
    public void run() {
        // 4 is INVISIBLE, so the loading view keeps its layout space.
        callback.host.loadingView.setVisibility(4);
    }
}
