/*
 * Runnable whose run does nothing; it keeps a DownloadFragment reference that run never reads.
 */
package photo.appzone.storysave;

class NoOpRunnable implements Runnable {
    final DownloadFragment host;

    NoOpRunnable(DownloadFragment downloadHost) {
        this.host = downloadHost;
    }

    @Override
    public void run() {
    }
}
