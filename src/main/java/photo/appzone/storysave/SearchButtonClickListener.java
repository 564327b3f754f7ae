/*
 * Opens the search screen when the network is available, and otherwise shows a short no-connection
 * toast.
 */
package photo.appzone.storysave;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class SearchButtonClickListener implements View.OnClickListener {
    final MydrawerActivity activity;

    SearchButtonClickListener(MydrawerActivity mydrawerActivity) {
        activity = mydrawerActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isNetworkAvailable()) {
            Intent intent = new Intent(activity, ActivitySearch.class);
            // Reorder-to-front brings a search screen that is already in the task forward instead
            // of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(intent);
            // This return limits the toast below to the offline case.
            return;
        }
        Toast.makeText(activity, activity.getApplicationContext().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
    }
}
