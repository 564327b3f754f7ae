/*
 * A runnable whose run does nothing; it only holds the DownloadUrlCallback it was built with.
 */
package photo.appzone.storysave;

class NoOpTask implements Runnable {
    final DownloadUrlCallback caller;

    NoOpTask(DownloadUrlCallback caller) { this.caller = caller; }

    @Override
    public void run() {
    }
}
