/*
 * Opens UserProfileActivity with the drawer's profile picture URL and username as extras, or shows
 * a check-connection toast when no network is available.
 */
package photo.appzone.storysave;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ProfileClickListener implements View.OnClickListener {
    final MydrawerActivity activity;

    ProfileClickListener(MydrawerActivity mydrawerActivity) {
        this.activity = mydrawerActivity;
    }

    @Override
    public void onClick(View view) {
        // While the activity's application field is null, a click does nothing at all, not even
        // show the toast.
        if (this.activity.application == null) {
            return;
        }
        if (this.activity.isNetworkAvailable()) {
            Intent intent = new Intent(this.activity, UserProfileActivity.class);
            intent.putExtra("profilePic", this.activity.profilePicUrl);
            intent.putExtra("username", this.activity.username);
            this.activity.startActivity(intent);
            return;
        }
        // Reached only when offline; the toast text comes from the check_internet_connection
        // string resource.
        MydrawerActivity mydrawerActivity = this.activity;
        Toast.makeText(mydrawerActivity, mydrawerActivity.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
    }
}
