package photo.appzone.storysave;

import android.widget.Toast;

/**
 * Runs on the UI thread. It shows the toast only when offline and while the fragment still has an
 * activity.
 */
class ShowNoInternetToast implements Runnable {
    final IgtvResponseCallback fragment;

    ShowNoInternetToast(IgtvResponseCallback callback) {
        this.fragment = callback;
    }

    @Override
    public void run() {
        if (!fragment.fragment.isNetworkConnected() && fragment.fragment.getActivity() != null) {
            Toast.makeText(fragment.fragment.getActivity(), fragment.fragment.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
