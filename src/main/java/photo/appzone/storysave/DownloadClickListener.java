/*
 * Starts downloading the items selected in a SavedFeed when the download control is clicked. On
 * API 23 and above it first checks the storage write permission and, if that is missing, requests
 * it instead of downloading. Otherwise it shows a start toast and calls startDownload. With
 * nothing selected it only shows a prompt to select media.
 */
package photo.appzone.storysave;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

class DownloadClickListener implements View.OnClickListener {
    final SavedFeed feed;

    DownloadClickListener(SavedFeed feed) {
        this.feed = feed;
    }

    @Override
    public void onClick(View view) {
        if (this.feed.selectedItems != null && this.feed.selectedItems.size() > 0) {
            // Cleared before the permission check, so it is false whether the download starts now
            // or waits on the permission request.
            this.feed.downloadRequested = false;
            if (Build.VERSION.SDK_INT > 22) {
                // Without the permission the request uses code 1 and this click
                // returns without downloading.
                if (this.feed.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    this.feed.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                    this.feed.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    return;
                }

                if (this.feed != null) {
                    Toast.makeText(this.feed, this.feed.getResources().getString(R.string.start_downloading), Toast.LENGTH_SHORT).show();
                }

                this.feed.startDownload();
                return;
            }

            // API 22 and lower grant permissions at install, so no runtime check is made here.
            if (this.feed != null) {
                Toast.makeText(this.feed, this.feed.getResources().getString(R.string.start_downloading), Toast.LENGTH_SHORT).show();
            }

            this.feed.startDownload();
        } else {
            if (this.feed == null) {
                return;
            }

            Toast.makeText(this.feed, this.feed.getResources().getString(R.string.select_media), Toast.LENGTH_SHORT).show();
        }
    }
}
