/*
 * UI-thread task posted by IgtvResponseCallback. It shows the check-internet toast only if
 * AppState reports no connection and the fragment still has an activity when the task runs, since
 * the activity can detach between posting and running.
 */
package photo.appzone.storysave;

import android.widget.Toast;

class ShowNoInternetToast implements Runnable {
    final IgtvResponseCallback callback;

    ShowNoInternetToast(IgtvResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!callback.fragment.isNetworkConnected() && callback.fragment.getActivity() != null) {
            Toast.makeText(callback.fragment.getActivity(), callback.fragment.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
