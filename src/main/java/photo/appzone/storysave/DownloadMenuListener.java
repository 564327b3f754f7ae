/*
 * Reacts to a click in a SavedFeed popup menu by first marking on the feed that a menu item was
 * clicked. When media are selected and the item is the download entry, it starts the download at
 * once on API 22 and below or when storage write permission is granted. Otherwise it asks for that
 * permission with request code 1. With nothing selected it shows a no-media toast.
 */
package photo.appzone.storysave;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

/**
 * Single Responsibility: Handle download menu item clicks and permission checks
 */
class DownloadMenuListener implements PopupMenu.OnMenuItemClickListener {

    final SavedFeed feed;

    DownloadMenuListener(SavedFeed feed) {
        this.feed = feed;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Resources resources;
        String message;

        // Indicates a menu item is clicked
        this.feed.menuItemClicked = true;

        // If user selects any media for download
        if (this.feed.selectedItems != null && this.feed.selectedItems.size() > 0) {
            // Setting download-flag to true
            this.feed.downloadRequested = true;
            // Get the clicked menu item id
            int menuItemId = item.getItemId();
            if (menuItemId == R.id.download) {
                // Download Media
                this.feed.downloadFinished = false;
                // Before API 23, permissions are granted at install time, so no runtime check is
                // made.
                if (android.os.Build.VERSION.SDK_INT <= 22) {
                    Toast.makeText(this.feed, this.feed.getResources().getString(R.string.start_downloading), Toast.LENGTH_SHORT).show();
                    this.feed.startDownload();
                } else {
                    // Check permission for file access
                    if (this.feed.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        this.feed.startDownload();
                        Toast.makeText(this.feed, this.feed.getResources().getString(R.string.start_downloading), Toast.LENGTH_SHORT).show();
                    } else {
                        this.feed.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // The answer arrives through the feed's onRequestPermissionsResult with
                        // request code 1, and no download starts here.
                        this.feed.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                }
            }
            // Every path returns false, reporting the click as not consumed.
            return false;
        } else {
            if (this.feed == null) {
                return false;
            }
            resources = this.feed.getResources();
            message = resources.getString(R.string.no_media);
        }
        Toast.makeText(this.feed, message, Toast.LENGTH_SHORT).show();
        return false;
    }
}
