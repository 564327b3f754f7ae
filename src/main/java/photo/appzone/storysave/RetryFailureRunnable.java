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
        // downloadUrl must be set before downloadFile, which is passed it.
        this.request.shower.downloadUrl = this.request.fallbackUrl;
        this.request.shower.downloadFile(this.request.shower.downloadUrl, this.request.caption);
        // Advances by one position after the fallback is downloaded.
        this.request.shower.downloadNext(this.request.items, this.request.position + 1);
    }
}
