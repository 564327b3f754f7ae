/*
 * Any rating change stores "locked" true in the default preferences, cancels the dialog, opens the
 * app's store page and finishes the host activity. The rounded rating is only printed, so every
 * value leads to the store.
 */
package photo.appzone.storysave;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.RatingBar;

class RateBarListener implements RatingBar.OnRatingBarChangeListener {
    final RateDialogHost rateDialog;

    RateBarListener(RateDialogHost rateDialog) {
        this.rateDialog = rateDialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        int roundedRating = Math.round(rating);
        System.out.println("this is barvale :" + roundedRating);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.rateDialog.activity).edit();
        editor.putBoolean("locked", true);
        // commit writes synchronously, so the flag is stored before the activity finishes.
        editor.commit();
        this.rateDialog.dialog.cancel();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=" + this.rateDialog.activity.getPackageName()));
        this.rateDialog.activity.startActivity(intent);
        this.rateDialog.activity.finish();
    }
}
