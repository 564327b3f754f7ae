/*
 * Runs on the UI thread after a parse. It downloads the url that DownloadUrlCallback stored in the
 * fragment's downloadUrl under the item's file name, then continues the batch at index + 1.
 */
package photo.appzone.storysave;

class DownloadUrlUpdater implements Runnable {
    final DownloadUrlCallback owner;

    DownloadUrlUpdater(DownloadUrlCallback downloadUrlCallback) {
        owner = downloadUrlCallback;
    }

    public void run() {
        StoryFragment appSettings = owner.owner;
        appSettings.downloadFile(appSettings.downloadUrl, owner.fileName);
        System.out.println("download_url 1281 : " + owner.owner.downloadUrl);
        DownloadUrlCallback callback = owner;
        callback.owner.downloadNext(callback.items, callback.index + 1);
    }
}
