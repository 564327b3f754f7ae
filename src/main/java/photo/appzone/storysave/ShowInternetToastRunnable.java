/*
 * Runnable that shows the check-internet toast on the story viewer only when isNetworkAvailable()
 * reports no connection; otherwise run() does nothing at all.
 */
package photo.appzone.storysave;

import android.widget.Toast;

class ShowInternetToastRunnable implements Runnable {
    final ProfileResponseCallback task;

    ShowInternetToastRunnable(ProfileResponseCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Show toast if no internet
        if (!task.shower.isNetworkAvailable() && task.shower != null) {
            Toast.makeText(task.shower, task.shower.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
