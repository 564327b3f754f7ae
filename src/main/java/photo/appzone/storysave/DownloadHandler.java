package photo.appzone.storysave;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Receives a download task's failure (what=1, arg1=2) on the main thread: the progress dialog
 * goes and an error toast shows.
 */
class DownloadHandler extends Handler {
    final Single_storyshower.DownloadTask task;

    DownloadHandler(Single_storyshower.DownloadTask task) {
        super(Looper.getMainLooper());
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && msg.arg1 == 2) {
            Single_storyshower activity = (Single_storyshower) this.task.context;
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.error_box), Toast.LENGTH_SHORT).show();
        }
    }
}
