/*
 * Cancel button of the single-file delete dialog opened from the options list; it only dismisses
 * that dialog and deletes nothing.
 */
package photo.appzone.storysave.mydownloads;

import android.content.DialogInterface;

class DeleteDialogCancelListener implements DialogInterface.OnClickListener {
    final OptionsClickListener owner;

    DeleteDialogCancelListener(OptionsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
