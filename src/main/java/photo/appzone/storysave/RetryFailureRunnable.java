package photo.appzone.storysave;

/**
 * Failure handler for a profile request. It falls back to another url, then moves to the next
 * story.
 */
class RetryFailureRunnable implements Runnable {
    final ProfileResponseCallback request;
    final String message;

    RetryFailureRunnable(ProfileResponseCallback request, String message) {
        this.request = request;
        this.message = message;
    }

    @Override
    public void run() {
        System.out.println("onFailure : " + this.message);
        // currentUrl must be set before showMedia, which is passed it.
        this.request.shower.currentUrl = this.request.fallbackUrl;
        this.request.shower.showMedia(this.request.shower.currentUrl, this.request.caption);
        // Advances by one position after the fallback is shown.
        this.request.shower.loadStory(this.request.items, this.request.position + 1);
    }
}
