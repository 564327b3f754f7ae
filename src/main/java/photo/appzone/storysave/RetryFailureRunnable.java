package photo.appzone.storysave;

/**
 * Failure handler for a profile request. It falls back to another url, then moves to the next
 * story.
 */
class RetryFailureRunnable implements Runnable {
    final ProfileResponseCallback callback;
    final String message;

    RetryFailureRunnable(ProfileResponseCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        System.out.println("onFailure : " + this.message);
        // downloadUrl must be set before downloadFile, which is passed it.
        this.callback.shower.downloadUrl = this.callback.fallbackUrl;
        this.callback.shower.downloadFile(this.callback.shower.downloadUrl, this.callback.caption);
        // Advances by one position after the fallback is downloaded.
        this.callback.shower.downloadNext(this.callback.items, this.callback.position + 1);
    }
}
