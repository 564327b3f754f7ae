/*
 * Handles a dialog button click by cancelling the dialog, whatever the button, and holds a
 * MultiSelectCallback reference.
 */
package photo.appzone.storysave.mydownloads;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final MultiSelectCallback owner;

    DeleteCancelListener(MultiSelectCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancelling, unlike dismissing, also runs any cancel listener set on the dialog.
        dialog.cancel();
    }
}
