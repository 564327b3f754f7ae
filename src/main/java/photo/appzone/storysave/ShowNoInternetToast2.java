/*
 * Checks the network again at run time. It shows the check-connection toast only if the activity
 * still reports no connected network; if the connection has come back, it does nothing.
 */
package photo.appzone.storysave;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

class ShowNoInternetToast2 implements Runnable {
    final RepostResponseCallback holder;

    ShowNoInternetToast2(RepostResponseCallback holder) { this.holder = holder; }

    @Override
    public void run() {
        if (!this.holder.activity.isNetworkAvailable()) {
            AppCompatActivity activity = this.holder.activity;
            Toast.makeText(activity, activity.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
