/*
 * Handles the download button for the story fragment. When media is selected, it leaves selection
 * mode. It then either starts the fragment's download with a toast or, on a runtime-permission
 * device without write access, asks for that permission. When nothing is selected, it only asks
 * the user to select media.
 */
package photo.appzone.storysave;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

class DownloadClickListener2 implements View.OnClickListener {
    final StoryFragment fragment;

    DownloadClickListener2(StoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ArrayList<StoryItem> arrayList = fragment.selectedItems;
        // A null or empty selection only shows the select-media toast, and isSelecting is left
        // unchanged.
        if (arrayList != null && arrayList.size() > 0) {
            // Selection mode ends before the permission check, so it also ends when the permission
            // request is sent instead of a download.
            fragment.isSelecting = false;
            // Above API 22 write permission is checked at runtime. Without it
            // the rationale shows, request code 1 is sent, and no download starts here.
            if (Build.VERSION.SDK_INT > 22) {
                if (fragment.getHostActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    fragment.showPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                    fragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},1);
                } else {
                    // The null check guards only the toast, and startDownload runs either way.
                    if (fragment.getHostActivity() != null) {
                        Toast.makeText(fragment.getHostActivity(), "" + fragment.requireResources().getString(R.string.start_downloading), Toast.LENGTH_SHORT).show();
                    }
                    fragment.startDownload();
                }
            } else {
                if (fragment.getHostActivity() != null) {
                    Toast.makeText(fragment.getHostActivity(), "" + fragment.requireResources().getString(R.string.start_downloading), Toast.LENGTH_SHORT).show();
                }
                fragment.startDownload();
            }
        } else {
            if (fragment.getHostActivity() != null) {
                Toast.makeText(fragment.getHostActivity(), "" + fragment.requireResources().getString(R.string.select_media), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
