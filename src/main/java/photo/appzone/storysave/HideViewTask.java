package photo.appzone.storysave;

import android.view.View;

class HideViewTask implements Runnable {
    final StoryFeedCallback callback;

    HideViewTask(StoryFeedCallback storyFeedCallback) {
        callback = storyFeedCallback;
    }

    @Override
    public void run() {
        // INVISIBLE, so the loading view keeps its layout space.
        callback.host.loadingView.setVisibility(View.INVISIBLE);
    }
}
