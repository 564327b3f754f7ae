/*
 * Dialog button handler that just dismisses the dialog it is attached to; the stored activity is
 * not used here.
 */
package photo.appzone.storysave;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final MydrawerActivity activity;

    DismissDialogListener(MydrawerActivity mydrawerActivity) {
        activity = mydrawerActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
