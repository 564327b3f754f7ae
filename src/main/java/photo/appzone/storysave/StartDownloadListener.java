/*
 * Starts downloading the selected highlight items. With nothing selected it shows a select-media
 * toast and stops. Otherwise it clears downloadFlag, checks the storage write permission on API 23
 * and later, shows a start toast, and calls startDownload.
 */
package photo.appzone.storysave;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

class StartDownloadListener implements View.OnClickListener {
    final HeighLightStory_shower activity;

    StartDownloadListener(HeighLightStory_shower heighLightStory_shower) {
        this.activity = heighLightStory_shower;
    }

    @Override
    public void onClick(View v) {
        // A null selection list and an empty one are both treated as no selection.
        if (this.activity.selectedItems == null || this.activity.selectedItems.size() <= 0) {
            HeighLightStory_shower heighLightStory_shower = this.activity;
            if (heighLightStory_shower != null) {
                Toast.makeText(heighLightStory_shower, heighLightStory_shower.getResources().getString(R.string.select_media), Toast.LENGTH_SHORT).show();
                return;
            }
            return;
        }
        // downloadFlag is cleared before the permission check, so it stays false even when the
        // method returns early to request permission.
        this.activity.downloadFlag = false;
        // Runtime permissions apply from API 23 onward; on older versions the install-time grant
        // is assumed, and the download starts immediately.
        if (Build.VERSION.SDK_INT > 22) {
            // Without the permission it asks for permission with request code 1
            // and returns without downloading.
            if (this.activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // The rationale result is discarded, and the permission request is made either
                // way.
                this.activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                this.activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                return;
            }
            HeighLightStory_shower heighLightStory_shower2 = this.activity;
            if (heighLightStory_shower2 != null) {
                Toast.makeText(heighLightStory_shower2, heighLightStory_shower2.getResources().getString(R.string.start_downloading), Toast.LENGTH_SHORT).show();
            }
            this.activity.startDownload();
            return;
        }
        HeighLightStory_shower heighLightStory_shower3 = this.activity;
        if (heighLightStory_shower3 != null) {
            Toast.makeText(heighLightStory_shower3, heighLightStory_shower3.getResources().getString(R.string.start_downloading), Toast.LENGTH_SHORT).show();
        }
        this.activity.startDownload();
    }
}
