/*
 * Counts finished downloads for a SavedFeed. Once the count equals the story list size, it calls
 * handleDownloadComplete and shows one completion toast. Each broadcast increments downloadCount
 * and removes its download id from pendingDownloads.
 */
package photo.appzone.storysave;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final SavedFeed feed;

    DownloadCompleteReceiver(SavedFeed feed) {
        this.feed = feed;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ++this.feed.downloadCount;
        // On the first completion, records how many downloads are pending so the final toast can
        // pick plural or singular wording; with 3 pending, the "all" message is shown.
        if (this.feed.pendingDownloads != null && this.feed.downloadCount == 1) {
            this.feed.totalDownloads = this.feed.pendingDownloads.size();
            System.out.println("listsize :" + this.feed.totalDownloads);
        }
        // The id is -1 when the intent carries none.
        long downloadId = intent.getLongExtra("extra_download_id", -1);
        Log.e("IN", "" + downloadId);
        this.feed.pendingDownloads.remove(downloadId);
        // Completion is judged against storyList size, not pendingDownloads; with 4 stories, the
        // final step runs on the fourth broadcast.
        if (this.feed.storyList != null && this.feed.storyList.size() == this.feed.downloadCount) {
            this.feed.handleDownloadComplete(context, intent);
            if (this.feed.totalDownloads > 1) {
                Toast.makeText(this.feed, feed.getResources().getString(R.string.all_download_completed)+ feed.suffix, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.feed,feed.getResources().getString(R.string.download_completed)+feed.suffix, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
