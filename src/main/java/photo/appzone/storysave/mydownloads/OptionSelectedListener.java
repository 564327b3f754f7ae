/*
 * Acts on the row chosen in one file's options dialog. The position fixed at construction picks
 * the media item, and the chosen index picks the fragment method to call. Delete and info open a
 * second dialog whose button listeners are built from this listener, or from that dialog, so they
 * can reach the same fragment and position.
 */
package photo.appzone.storysave.mydownloads;

import android.app.AlertDialog;
import android.content.DialogInterface;

import photo.appzone.storysave.R;

/**
 * index is the row in fragment.options: 0 open, 1 repost, 2 share, 3 delete (after
 * confirmation), 4 info, anything else cancels.
 */
class OptionSelectedListener implements DialogInterface.OnClickListener {
    final MediaListFragment fragment;
    final int position;

    OptionSelectedListener(MediaListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
        // The options dialog closes first, so any confirmation or info dialog opened below
        // replaces it rather than stacking on top.
        dialog.cancel();
        // position must still index mediaItems, or get throws IndexOutOfBoundsException before any
        // branch runs.
        String path = this.fragment.mediaItems.get(this.position).getPath();
        if (index == 0) {
            this.fragment.openFile(path);
        } else if (index == 1) {
            this.fragment.shareToInstagram(path);
        } else if (index == 2) {
            this.fragment.shareVideo(path);
        } else if (index == 3) {
            AlertDialog alertDialog = new AlertDialog.Builder(this.fragment.getActivity()).create();
            alertDialog.setTitle(this.fragment.getResources().getString(R.string.delete));
            alertDialog.setMessage(this.fragment.getResources().getString(R.string.delete_message));
            alertDialog.setIcon(this.fragment.getResources().getDrawable(R.drawable.dl_delete));
            // Nothing is deleted here. Removal happens only in the OK listener, which receives
            // this listener and with it the fragment and position.
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.fragment.getResources().getString(R.string.ok), new DeleteFileConfirmListener(this));
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.fragment.getResources().getString(R.string.cancel), new DeleteFileCancelListener(this));
            alertDialog.show();
        } else if (index == 4) {
            String pathData = "Path : " + path;
            String nameData = "Name : " + this.fragment.mediaItems.get(this.position).getName();
            String sizeData = "Size : " + this.fragment.mediaItems.get(this.position).getSize();
            // The extension keeps its dot, so "/x/a.mp4" gives ".mp4". The path is expected to
            // contain a dot, because lastIndexOf returns -1 otherwise and substring then throws.
            String extData = "Extension : " + path.substring(path.lastIndexOf("."));
            AlertDialog alertDialog = new AlertDialog.Builder(this.fragment.getActivity()).create();
            alertDialog.setTitle(this.fragment.getResources().getString(R.string.info));
            alertDialog.setMessage(nameData + "\n" + pathData + "\n" + sizeData + "\n" + extData);
            alertDialog.setIcon(this.fragment.getResources().getDrawable(R.drawable.dl_info));
            // The info dialog has a single OK button, which only closes it.
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.fragment.getResources().getString(R.string.ok), new ButtonDismissListener(this, alertDialog));
            alertDialog.show();
        }
    }
}
