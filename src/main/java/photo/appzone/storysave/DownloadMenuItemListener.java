/*
 * Handles the album popup menu. For the download item it ends the selection and starts
 * downloading, after a storage permission check on API 23 and up. With no album items it shows a
 * no-media toast instead. menuClicked is set on every call, menuActive only when items exist, and
 * the method always returns false.
 */
package photo.appzone.storysave;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

class DownloadMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final AlbumActivity albumActivity;

    DownloadMenuItemListener(AlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        this.albumActivity.menuClicked = true;
        if (this.albumActivity.items != null && this.albumActivity.items.size() > 0) {
            this.albumActivity.menuActive = true;
            switch (item.getItemId()) {
                case R.id.download:
                    this.albumActivity.isSelecting = false;
                    // API 22 and lower skip the runtime permission check.
                    if (Build.VERSION.SDK_INT <= 22) {
                        Toast.makeText(this.albumActivity, this.albumActivity.getResources().getString(R.string.start_downloading), Toast.LENGTH_SHORT).show();
                        this.albumActivity.startDownload();
                    } else if (this.albumActivity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        this.albumActivity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                        this.albumActivity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    } else {
                        this.albumActivity.startDownload();
                        Toast.makeText(this.albumActivity, this.albumActivity.getResources().getString(R.string.start_downloading), Toast.LENGTH_SHORT).show();
                    }
                // The download case falls through to here and breaks, so any other item id changes
                // nothing beyond the flags.
                default:
                    break;
            }
        } else {
            if (this.albumActivity == null) {
                return false;
            }

            Toast.makeText(this.albumActivity, this.albumActivity.getResources().getString(R.string.no_media), Toast.LENGTH_SHORT).show();
        }

        // Returning false reports the click as not consumed.
        return false;
    }
}
