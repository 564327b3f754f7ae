package photo.appzone.storysave;

import android.app.Activity;
import android.app.Dialog;
import android.widget.RatingBar;

/**
 * The prompt shown on leaving the home screen: rating sends the user to the store page (see
 * RateBarListener), exit closes the screen.
 */
class RateDialogHost {
    final Activity activity;
    final Dialog dialog;

    RateDialogHost(Activity activity) {
        this.activity = activity;
        this.dialog = new Dialog(activity);
    }

    void show() {
        this.dialog.setContentView(R.layout.rate_dialog);
        ((RatingBar) this.dialog.findViewById(R.id.ratingBar)).setOnRatingBarChangeListener(new RateBarListener(this));
        this.dialog.findViewById(R.id.btn_exit).setOnClickListener(new ExitClickListener(this));
        this.dialog.show();
    }
}
