/*
 * Runs on the UI thread after a stories reply. With both a response and a story list, it calls
 * onStoriesLoaded and hides the progress view. Otherwise it hides the progress view and shows the
 * empty view.
 */
package photo.appzone.storysave;

import android.view.View;

class LoadCompleteRunnable implements Runnable {
    final StoriesResponseCallback owner;

    LoadCompleteRunnable(StoriesResponseCallback callback) {
        this.owner = callback;
    }

    public void run() {
        if (this.owner.owner.response != null && this.owner.owner.stories != null) {
            this.owner.owner.onStoriesLoaded();
            try {
                this.owner.owner.progressView.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
            } catch (Throwable th) {
                this.owner.owner.progressView.setVisibility(View.INVISIBLE);
                throw th;
            }
            this.owner.owner.progressView.setVisibility(View.INVISIBLE);
            return;
        }
        this.owner.owner.progressView.setVisibility(View.INVISIBLE);
        this.owner.owner.emptyView.setVisibility(View.VISIBLE);
    }
}
