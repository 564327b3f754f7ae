/*
 * Click handler for the album download button. When selectedMedia is non-empty, it clears
 * downloadFlag and checks write-storage permission on newer Android versions. If the permission is
 * present, it shows a start toast and calls downloadSelected(). When selectedMedia is null or
 * empty, it only shows a toast asking the user to select media.
 */
package photo.appzone.storysave;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

class DownloadButtonClickListener implements View.OnClickListener {
    final AlbumActivity activity;

    DownloadButtonClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Verify items exist before attempting download
        if (activity.selectedMedia != null && activity.selectedMedia.size() > 0) {
            // Check storage permissions before downloading
            activity.downloadFlag = false;
            // SDK_INT above 22 means API 23 or later, where storage permission is granted at run
            // time; older versions grant it at install, so the else branch downloads at once.
            if (Build.VERSION.SDK_INT > 22) {
                if (activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    // The returned boolean is not used; the request below is made either way.
                    activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                    // Request code 1 tags this request in the permission result; returning here
                    // means this click starts no download.
                    activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    return;
                }
                if (activity != null) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.start_downloading), Toast.LENGTH_SHORT).show();
                }
                activity.downloadSelected();
                return;
            } else {
                if (activity != null) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.start_downloading), Toast.LENGTH_SHORT).show();
                }
                activity.downloadSelected();
                return;
            }
        }

        // Notify user no items are selected
        if (activity != null) {
            // Reached only when selectedMedia is null or empty.
            Toast.makeText(activity, activity.getResources().getString(R.string.select_media), Toast.LENGTH_SHORT).show();
        }
    }
}
