/*
 * A click dismisses the rate dialog first and then finishes the activity that holds it.
 */
package photo.appzone.storysave;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final RateDialogHost rateDialog;

    ExitClickListener(RateDialogHost rateDialog) {
        this.rateDialog = rateDialog;
    }

    @Override
    public void onClick(View view) {
        this.rateDialog.dialog.dismiss();
        this.rateDialog.activity.finish();
    }
}
