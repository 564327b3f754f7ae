/*
 * Button handler that only dismisses the dialog it is clicked in; the OptionSelectedListener owner
 * is held, but nothing is deleted here.
 */
package photo.appzone.storysave.mydownloads;

import android.content.DialogInterface;

class DeleteFileCancelListener implements DialogInterface.OnClickListener {
    final OptionSelectedListener owner;

    DeleteFileCancelListener(OptionSelectedListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
