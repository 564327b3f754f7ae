/*
 * Dialog button handler that dismisses the AlertDialog given at construction, ignoring the dialog
 * and button index passed to onClick.
 */
package photo.appzone.storysave.mydownloads;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ButtonDismissListener implements DialogInterface.OnClickListener {
    final AlertDialog dialog;
    final OptionSelectedListener owner;

    ButtonDismissListener(OptionSelectedListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog2, int which) {
        this.dialog.dismiss();
    }
}
