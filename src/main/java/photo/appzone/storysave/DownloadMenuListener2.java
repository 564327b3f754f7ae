/*
 * Handles the download entry of a popup menu on the highlight story screen. It marks the click on
 * the activity, and shows a toast instead when no story items are loaded. Otherwise it either
 * starts the download or first asks for the storage write permission. Every path returns false, so
 * the click is never reported as consumed.
 */
package photo.appzone.storysave;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

class DownloadMenuListener2 implements PopupMenu.OnMenuItemClickListener {
    final HeighLightStory_shower activity;
    DownloadMenuListener2(HeighLightStory_shower activity) { this.activity = activity; }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Set before any check, so the activity sees the menu as clicked even when nothing ends up
        // downloaded.
        this.activity.menuItemClicked = true;
        if (this.activity.storyItems == null || this.activity.storyItems.size() <= 0) {
            AppCompatActivity host = this.activity;
            if (host == null) {
                return false;
            }
            Toast.makeText(host, host.getResources().getString(R.string.no_media), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // Set for any menu item once items exist, even one that the id check below then
            // rejects.
            this.activity.downloadRequested = true;
            int id = item.getItemId();
            if (id != R.id.download) {
                return false;
            }
            HeighLightStory_shower heighLightStory_shower = this.activity;
            heighLightStory_shower.downloadComplete = false;
            // On API level 22 and below no runtime permission request is made here: the toast is
            // shown and the download starts at once.
            if (Build.VERSION.SDK_INT <= 22) {
                Toast.makeText(heighLightStory_shower, heighLightStory_shower.getResources().getString(R.string.start_downloading), Toast.LENGTH_SHORT).show();
                this.activity.startDownload();
                return false;
            } else if (this.activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                this.activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                // On this path the download is not started. What happens after the user answers
                // depends on the activity's handling of request code 1.
                this.activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                return false;
            } else {
                this.activity.startDownload();
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.start_downloading), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    }
}
