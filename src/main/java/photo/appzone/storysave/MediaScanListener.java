/*
 * A media-scan completion listener for the repost screen; onScanCompleted ignores the scanned path
 * and URI.
 */
package photo.appzone.storysave;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final Repost repost;

    MediaScanListener(Repost repost) {
        this.repost = repost;
    }

    public void onScanCompleted(String path, Uri uri) {
    }
}
