/*
 * Click handler that cancels the activity's alert dialog if it is showing and the activity is not
 * finishing, then logs out the current user.
 */
package photo.appzone.storysave;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final MydrawerActivity activity;

    CancelClickListener(MydrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity != null && activity.alertDialog.isShowing() && !activity.isFinishing()) {
            activity.alertDialog.cancel();
        }
        // Logout runs even when the dialog was already hidden.
        activity.logoutCurrentUser();
    }
}
