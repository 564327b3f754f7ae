/*
 * Counts download-completion broadcasts against the shared AppState and finishes the batch once
 * AppState's pendingIds list is empty. The first broadcast fixes totalCount from the size of
 * pendingIds at that moment. Each broadcast removes its own download id from the list. The final
 * broadcast calls onDownloadFinished and toasts a plural or singular completion message followed
 * by AppState's suffix.
 */
package photo.appzone.storysave;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

class DownloadCompleteReceiver3 extends BroadcastReceiver {
    final AppState downloads;

    DownloadCompleteReceiver3(AppState appState) {
        downloads = appState;
    }

    public void onReceive(Context context, Intent intent) {
        downloads.completedCount++;
        // The size is read only when completedCount has just become 1. For example, with three ids
        // queued, totalCount stays 3 even as later broadcasts shrink the list.
        if (downloads.pendingIds != null && downloads.completedCount == 1) {
            downloads.totalCount = downloads.pendingIds.size();
            System.out.println("listsize :" + downloads.totalCount);
        }
        // The id comes from the extra_download_id extra and is -1 when the extra is absent. Boxing
        // it with Long.valueOf makes remove(Object) drop the matching element rather than treat
        // the number as an index.
        long longExtra = intent.getLongExtra("extra_download_id", -1);
        Log.e("IN", "" + longExtra);
        downloads.pendingIds.remove(Long.valueOf(longExtra));
        if (downloads.pendingIds.isEmpty()) {
            // onDownloadFinished runs only on API level 16 and above; the toast below does not
            // depend on the API level.
            if (Build.VERSION.SDK_INT >= 16) {
                downloads.onDownloadFinished(context, intent);
            }
            AppState appState = downloads;
            // For example, totalCount 3 gives all_download_completed plus suffix, and totalCount 1
            // gives download_completed plus suffix. Without an activity, no toast is shown in
            // either case.
            if (appState.totalCount > 1) {
                if (appState.getActivity() == null) {
                    return;
                }
                AppState appState2 = downloads;
                StringBuilder append = new StringBuilder().append("");
                AppState appState3 = downloads;
                StringBuilder append2 = append.append(appState3.getResources().getString(R.string.all_download_completed)).append("");
                AppState appState4 = downloads;
                Toast.makeText(appState2.getActivity(), append2.append(appState4.suffix).toString(), Toast.LENGTH_SHORT).show();
                return;
            }
            AppState appState5 = downloads;
            if (appState5.getActivity() != null) {
                AppState appState6 = downloads;
                StringBuilder append3 = new StringBuilder().append("");
                AppState appState7 = downloads;
                StringBuilder append4 = append3.append(appState7.getResources().getString(R.string.download_completed)).append("");
                AppState appState8 = downloads;
                Toast.makeText(appState6.getActivity(), append4.append(appState8.suffix).toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
