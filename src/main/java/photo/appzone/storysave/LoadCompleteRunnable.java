package photo.appzone.storysave;

class LoadCompleteRunnable implements Runnable {
    final StoriesResponseCallback owner;

    LoadCompleteRunnable(StoriesResponseCallback callback) {
        this.owner = callback;
    }

    /**
     * Runs on the UI thread after parsing. The list is shown only when both response and stories
     * are set; otherwise the empty view is shown.
     */
    public void run() {
        if (this.owner.owner.response != null && this.owner.owner.stories != null) {
            this.owner.owner.onStoriesLoaded();
            try {
                this.owner.owner.progressView.setVisibility(4);
            } catch (Exception e) {
            } catch (Throwable th) {
                this.owner.owner.progressView.setVisibility(4);
                throw th;
            }
            this.owner.owner.progressView.setVisibility(4);
            return;
        }
        this.owner.owner.progressView.setVisibility(4);
        // 0 is View.VISIBLE.
        this.owner.owner.emptyView.setVisibility(0);
    }
}
