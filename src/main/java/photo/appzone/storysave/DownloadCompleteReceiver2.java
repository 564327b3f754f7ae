/*
 * Counts finished-download broadcasts for the download fragment. Each broadcast removes its
 * finished id from the pending ids. When none remain and a host activity exists, it runs the
 * fragment's completion handling and shows one toast, with batch wording when more than one
 * download was pending.
 */
package photo.appzone.storysave;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

class DownloadCompleteReceiver2 extends BroadcastReceiver {
    final DownloadFragment fragment;

    DownloadCompleteReceiver2(DownloadFragment downloadFragment) {
        fragment = downloadFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("list.size : " + fragment.downloadIds.size());
        // receiveCount is never reset here, so the pending total is captured only on the first
        // broadcast, before any id is removed.
        fragment.receiveCount++;
        if (fragment.downloadIds != null && fragment.receiveCount == 1) {
            fragment.totalDownloads = fragment.downloadIds.size();
            System.out.println("listsize :" + fragment.totalDownloads);
        }
        // -1 is used when the intent has no "extra_download_id" value.
        long longExtra = intent.getLongExtra("extra_download_id", -1);
        Log.e("IN", "" + longExtra);
        fragment.downloadIds.remove(longExtra);

        if (fragment.getHostActivity() != null && fragment.downloadIds.isEmpty()) {
            if (Build.VERSION.SDK_INT >= 16) {
                fragment.handleDownloadComplete(context, intent);
            }

            // For example, three pending ids on the first broadcast give a total of 3, so the last
            // broadcast shows the all-completed text. With a single id, the total is 1 and the
            // single-download text shows.
            if ((fragment.totalDownloads > 1)) {
                if (fragment.getHostActivity() == null) return;
                Toast.makeText(fragment.getHostActivity(), "" + fragment.requireResources().getString(R.string.all_download_completed) + "" + fragment.messageSuffix, Toast.LENGTH_SHORT).show();
            } else {
                if (fragment.getHostActivity() == null) return;
                Toast.makeText(fragment.getHostActivity(), "" + fragment.requireResources().getString(R.string.download_completed) + "" + fragment.messageSuffix, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
