package photo.appzone.storysave;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scans a finished download so it shows in the gallery, then lets the connection go.
 */
class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    final Single_storyshower.DownloadTask task;

    MediaScanClient(Single_storyshower.DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onMediaScannerConnected() {
        this.task.mediaScanner.scanFile(this.task.outputFile.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        this.task.mediaScanner.disconnect();
    }
}
