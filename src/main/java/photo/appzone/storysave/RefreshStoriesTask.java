/*
 * Runs on the UI thread when a video item's inner parsing fails, which ends the whole parse. Items
 * added before it are shown and the loading view hidden. An empty list leaves the screen
 * unchanged.
 */
package photo.appzone.storysave;

import android.view.View;

import java.util.ArrayList;

import com.app.model.HighlightStoryItem;

class RefreshStoriesTask implements Runnable {
    final HighlightStoriesCallback holder;

    RefreshStoriesTask(HighlightStoriesCallback holder) { this.holder = holder; }

    @Override
    public void run() {
        ArrayList<HighlightStoryItem> stories = this.holder.activity.storyItems;
        if (stories != null && stories.size() > 0) {
            this.holder.activity.showStories();
            try {
                this.holder.activity.loadingView.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
            } finally {
                this.holder.activity.loadingView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
