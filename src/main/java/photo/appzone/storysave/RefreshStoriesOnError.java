/*
 * Runs on the UI thread after parsing of highlight stories stops with a JSONException. Items added
 * before the failure are still in storyItems. When any exist they are shown through showStories
 * and the loading view is hidden; with none, the screen is left as it is.
 */
package photo.appzone.storysave;

import android.view.View;

import java.util.ArrayList;

import com.app.model.HighlightStoryItem;

class RefreshStoriesOnError implements Runnable {
    final HighlightStoriesCallback holder;

    RefreshStoriesOnError(HighlightStoriesCallback holder) { this.holder = holder; }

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
