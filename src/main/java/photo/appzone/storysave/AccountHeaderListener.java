package photo.appzone.storysave;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

/**
 * "Add Account" (999) opens the sign-in for another account. Another stored profile becomes the
 * current user, and the app restarts on its home screen.
 */
class AccountHeaderListener implements AccountHeader.OnAccountHeaderListener {
    final MydrawerActivity activity;

    AccountHeaderListener(MydrawerActivity mydrawerActivity) {
        this.activity = mydrawerActivity;
    }

    @Override
    public boolean onProfileChanged(View view, IProfile profile, boolean current) {
        if (profile.getIdentifier() == 999L) {
            Intent intent = new Intent(this.activity, LoginActivityNew.class);
            intent.putExtra("ADD_ACCOUNT", true);
            this.activity.startActivity(intent);
            return false;
        }
        if (!current) {
            // The profile's email holds the username, as stored in TOTAL_USER.
            this.activity.getSharedPreferences("CURRENT_USER", Context.MODE_PRIVATE).edit()
                    .putString("CURRENT_USER", profile.getEmail().getText().toString()).commit();
            Intent intent = new Intent(this.activity, LoginActivityNew.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
        return false;
    }
}
