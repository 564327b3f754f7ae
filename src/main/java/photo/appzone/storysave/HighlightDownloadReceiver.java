/*
 * Counts download-completion broadcasts for HeighLightStory_shower and removes each finished id
 * from its downloadIds list. When the list empties, it calls onDownloadFinished and toasts a
 * plural or singular completion message followed by the activity's suffix. The activity itself is
 * the toast context, so there is no null-activity or API-level check here.
 */
package photo.appzone.storysave;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

class HighlightDownloadReceiver extends BroadcastReceiver {
    final HeighLightStory_shower activity;

    HighlightDownloadReceiver(HeighLightStory_shower heighLightStory_shower) {
        activity = heighLightStory_shower;
    }

    public void onReceive(Context context, Intent intent) {
        activity.completedCount++;
        // totalCount is taken only on the first broadcast. For example, a batch of 4 reports 4
        // even though the list shrinks afterwards.
        if (activity.downloadIds != null && activity.completedCount == 1) {
            activity.totalCount = activity.downloadIds.size();
            System.out.println("listsize :" + activity.totalCount);
        }
        long longExtra = intent.getLongExtra("extra_download_id", -1);
        Log.e("IN", "" + longExtra);
        // The boxed Long selects remove(Object). An id of -1, or one not in the list, leaves the
        // list unchanged.
        activity.downloadIds.remove(Long.valueOf(longExtra));
        if (activity.downloadIds.isEmpty()) {
            activity.onDownloadFinished(context, intent);
            HeighLightStory_shower heighLightStory_shower = activity;
            if (heighLightStory_shower.totalCount > 1) {
                // The choice of message depends on the count fixed at the first broadcast, not on
                // the list's current size, which is zero at this point.
                Context applicationContext = heighLightStory_shower;
                StringBuilder sb = new StringBuilder();
                HeighLightStory_shower activity2 = activity;
                Toast.makeText(applicationContext, sb.append(activity2.getResources().getString(R.string.all_download_completed)).append(activity.suffix).toString(), Toast.LENGTH_SHORT).show();
                return;
            }
            Context applicationContext2 = heighLightStory_shower;
            StringBuilder sb2 = new StringBuilder();
            HeighLightStory_shower activity3 = activity;
            Toast.makeText(applicationContext2, sb2.append(activity3.getResources().getString(R.string.download_completed)).append(activity.suffix).toString(), Toast.LENGTH_SHORT).show();
        }
    }

}
