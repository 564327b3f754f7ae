package photo.appzone.storysave;

import android.widget.Toast;

public class NoInternetToastRunnable implements Runnable {
    final StoryUrlCallback task;

    NoInternetToastRunnable(StoryUrlCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The toast shows only when ga() is false and e() is non-null; otherwise nothing happens.
        if (!task.host.ga() && task.host.e() != null) {
            Toast.makeText(task.host.e(), task.host.w().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
