/*
 * Starts the download of the media selected in DownloadFragment, or asks the user to select some
 * first. With a selection it leaves select mode. On API 22 and below, where storage permission is
 * granted at install, it downloads at once. On newer APIs it downloads only if external-storage
 * write permission is already held; otherwise it requests that permission.
 */
package photo.appzone.storysave;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

class DownloadClickListener3 implements View.OnClickListener {
    final DownloadFragment fragment;

    DownloadClickListener3(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // A null or empty selection only shows a toast and leaves select mode as it was.
        if (fragment.selectedItems == null || fragment.selectedItems.size() <= 0) {
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.select_media), Toast.LENGTH_SHORT).show();
            }
        } else if (Build.VERSION.SDK_INT <= 22) {
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.start_downloading), Toast.LENGTH_SHORT).show();
            }
            fragment.selectMode = false;
            fragment.downloadSelected();
        } else if (fragment.getActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // No download starts in this branch; request code 1 lets a permission-result handler
            // tell this request apart from others.
            fragment.selectMode = false;
            fragment.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
            fragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        } else {
            fragment.selectMode = false;
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.start_downloading), Toast.LENGTH_SHORT).show();
            }
            fragment.downloadSelected();
        }
    }
}
