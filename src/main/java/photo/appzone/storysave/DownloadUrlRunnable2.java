package photo.appzone.storysave;

class DownloadUrlRunnable2 implements Runnable {
    final DownloadUrlCallback owner;

    DownloadUrlRunnable2(DownloadUrlCallback downloadUrlCallback) {
        owner = downloadUrlCallback;
    }

    /**
     * Path for a response where isSuccessful() is false. The original url is downloaded unchanged,
     * and the batch still advances to index + 1.
     */
    public void run() {
        owner.owner.downloadUrl = owner.url;
        StoryFragment appSettings = owner.owner;
        appSettings.downloadFile(appSettings.downloadUrl, owner.fileName);
        System.out.println("download_url 1307 : " + owner.owner.downloadUrl);
        DownloadUrlCallback callback = owner;
        callback.owner.downloadNext(callback.items, callback.index + 1);
    }
}
