package photo.appzone.storysave;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

class DownloadClickListener3 implements View.OnClickListener {
    final DownloadFragment fragment;

    DownloadClickListener3(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * With nothing selected this only shows a toast. Otherwise it leaves select mode and starts
     * downloading.
     */
    public void onClick(View view) {
        if (fragment.selectedMedia == null || fragment.selectedMedia.size() <= 0) {
            if (fragment.e() != null) {
                Toast.makeText(fragment.e(), fragment.w().getString(R.string.select_media), 0).show();
            }
        } else if (Build.VERSION.SDK_INT <= 22) {
            if (fragment.e() != null) {
                Toast.makeText(fragment.e(), fragment.w().getString(R.string.start_downloading), 0).show();
            }
            fragment.selectMode = false;
            fragment.downloadSelected();
        } else if (fragment.e().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            fragment.selectMode = false;
            fragment.b("android.permission.WRITE_EXTERNAL_STORAGE");
            fragment.a(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        } else {
            fragment.selectMode = false;
            if (fragment.e() != null) {
                Toast.makeText(fragment.e(), fragment.w().getString(R.string.start_downloading), 0).show();
            }
            fragment.downloadSelected();
        }
    }
}
