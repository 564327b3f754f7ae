/*
 * Replaces the feed's downloadUrl with the callback's fallbackUrl and downloads it under
 * mediaCode. It then continues processItem with the next index of the same items.
 */
package photo.appzone.storysave;

class SetDownloadUrlRunnable implements Runnable {
    final FeedMediaCallback owner;

    SetDownloadUrlRunnable(FeedMediaCallback owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.feed.downloadUrl = this.owner.fallbackUrl;
        this.owner.feed.downloadMedia(this.owner.feed.downloadUrl, this.owner.mediaCode);
        System.out.println("download_url 1307 : " + this.owner.feed.downloadUrl);
        this.owner.feed.processItem(this.owner.items, this.owner.index + 1);
    }
}
