/*
 * Runs on the UI thread after every highlight item has parsed. When storyItems is non-empty it
 * calls showStories and hides the loading view. An empty list changes nothing, so the loading view
 * stays as it was.
 */
package photo.appzone.storysave;

import android.view.View;

import java.util.ArrayList;

import com.app.model.HighlightStoryItem;

class RefreshStoriesOnSuccess implements Runnable {
    final HighlightStoriesCallback holder;

    RefreshStoriesOnSuccess(HighlightStoriesCallback holder) { this.holder = holder; }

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
