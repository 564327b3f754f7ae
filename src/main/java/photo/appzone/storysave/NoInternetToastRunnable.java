package photo.appzone.storysave;

import android.widget.Toast;

public class NoInternetToastRunnable implements Runnable {
    final StoryUrlCallback task;

    NoInternetToastRunnable(StoryUrlCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The toast shows only when offline and getActivity() is non-null; otherwise nothing happens.
        if (!task.host.isNetworkAvailable() && task.host.getActivity() != null) {
            Toast.makeText(task.host.getActivity(), task.host.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
