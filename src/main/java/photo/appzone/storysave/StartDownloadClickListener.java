/*
 * Download button handler for AppState. With no items it shows a no-media toast, and with items
 * but nothing selected a select-media toast. Otherwise it clears downloadRequested and starts the
 * download. On API 23 and above it first checks the storage permission, and if the permission is
 * missing it requests it and returns. Each toast is skipped when getActivity returns null.
 */
package photo.appzone.storysave;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

class StartDownloadClickListener implements View.OnClickListener {
    final AppState activity;

    StartDownloadClickListener(AppState activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.items != null && this.activity.items.size() > 0) {
            if (this.activity.selectedItems != null && this.activity.selectedItems.size() > 0) {
                // Cleared before the permission check, so it is false whether the download starts
                // now or waits on the permission result.
                this.activity.downloadRequested = false;
                if (Build.VERSION.SDK_INT > 22) {
                    // Without the permission the request uses code 1 and this click
                    // returns without downloading.
                    if (this.activity.getActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        // The rationale answer is unused; the permission is requested with code 1
                        // either way.
                        this.activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                        this.activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                        return;
                    }

                    if (this.activity.getActivity() != null) {
                        Toast.makeText(this.activity.getActivity(), this.activity.getResources().getString(R.string.start_downloading), Toast.LENGTH_SHORT).show();
                    }

                    this.activity.startDownload();
                    return;
                }

                // API 22 and lower grant storage at install, so the download starts directly.
                if (this.activity.getActivity() != null) {
                    Toast.makeText(this.activity.getActivity(), this.activity.getResources().getString(R.string.start_downloading), Toast.LENGTH_SHORT).show();
                }

                this.activity.startDownload();
            } else {
                if (this.activity.getActivity() == null) {
                    return;
                }

                Toast.makeText(this.activity.getActivity(), this.activity.getResources().getString(R.string.select_media), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (this.activity.getActivity() == null) {
                return;
            }

            Toast.makeText(this.activity.getActivity(), this.activity.getResources().getString(R.string.no_media), Toast.LENGTH_SHORT).show();
        }
    }
}
