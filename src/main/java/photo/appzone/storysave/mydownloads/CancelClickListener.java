/*
 * Negative-button handler for the multi-select delete dialog that only cancels the dialog, so no
 * files are touched and the selection stays.
 */
package photo.appzone.storysave.mydownloads;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final ActionModeCallback owner;

    CancelClickListener(ActionModeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
