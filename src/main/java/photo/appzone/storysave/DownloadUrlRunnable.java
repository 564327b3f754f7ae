/*
 * Downloads the feed's current downloadUrl under the callback's mediaCode. It then continues the
 * feed's processItem with the next index of the same items.
 */
package photo.appzone.storysave;

class DownloadUrlRunnable implements Runnable {
    final FeedMediaCallback owner;

    DownloadUrlRunnable(FeedMediaCallback owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.feed.downloadMedia(this.owner.feed.downloadUrl, this.owner.mediaCode);
        System.out.println("download_url 1281 : " + this.owner.feed.downloadUrl);
        this.owner.feed.processItem(this.owner.items, this.owner.index + 1);
    }
}
