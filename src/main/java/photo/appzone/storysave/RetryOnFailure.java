/*
 * Runs after a download-URL request fails. It logs the message, then downloads the callback's own
 * url under its file name when that url is non-null. It then calls downloadNext with index plus
 * one, so one failed lookup still moves the batch on to the next item.
 */
package photo.appzone.storysave;

public class RetryOnFailure implements Runnable {
    final DownloadUrlCallback caller;
    final String message;

    RetryOnFailure(DownloadUrlCallback caller, String message) {
        this.caller = caller;
        this.message = message;
    }

    @Override
    public void run() {
        System.out.println("onFailure : " + this.message);
        this.caller.owner.downloadUrl = this.caller.url;
        if (this.caller.owner.downloadUrl != null) {
            this.caller.owner.downloadFile(this.caller.owner.downloadUrl, this.caller.fileName);
        }
        this.caller.owner.downloadNext(this.caller.items, this.caller.index + 1);
    }
}
