/*
 * Handles a choice in the per-file options dialog for the item at the captured position in
 * MediaListFragment2.mediaItems. Indexes 0 to 2 close the dialog and then open, repost or share
 * the file. Index 3 opens a delete confirmation handled by DeleteDialogConfirmListener and
 * DeleteDialogCancelListener, and index 4 shows a file-info dialog. Any other index just cancels.
 */
package photo.appzone.storysave.mydownloads;

import android.app.AlertDialog;
import android.content.DialogInterface;

import photo.appzone.storysave.R;

class OptionsClickListener implements DialogInterface.OnClickListener {
    final MediaListFragment2 fragment;
    /**
     * Captured when the dialog was built and used to read mediaItems at click time.
     */
    final int position;

    OptionsClickListener(MediaListFragment2 fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
        // Indexes follow the order of the fragment's options array.
        if (index == 0) {
            dialog.cancel();
            this.fragment.openMedia(this.fragment.mediaItems.get(this.position).getPath());
        } else if (index == 1) {
            dialog.cancel();
            this.fragment.repostToInstagram(this.fragment.mediaItems.get(this.position).getPath());
        } else if (index == 2) {
            dialog.cancel();
            this.fragment.shareVideo(this.fragment.mediaItems.get(this.position).getPath());
        } else if (index == 3) {
            dialog.cancel();
            AlertDialog alertDialog = new AlertDialog.Builder(this.fragment.getActivity()).create();
            alertDialog.setTitle(this.fragment.getResources().getString(R.string.delete));
            alertDialog.setMessage(this.fragment.getResources().getString(R.string.delete_message));
            alertDialog.setIcon(this.fragment.getResources().getDrawable(R.drawable.dl_delete));
            // setButton and setButton2 attach the positive and negative buttons of the platform
            // AlertDialog.
            alertDialog.setButton(this.fragment.getResources().getString(R.string.ok), new DeleteDialogConfirmListener(this));
            alertDialog.setButton2(this.fragment.getResources().getString(R.string.cancel), new DeleteDialogCancelListener(this));
            alertDialog.show();
        } else if (index == 4) {
            dialog.cancel();
            String path_data = "Path : " + this.fragment.mediaItems.get(this.position).getPath();
            String name_data = "Name : " + this.fragment.mediaItems.get(this.position).getName();
            String size_data = "Size : " + this.fragment.mediaItems.get(this.position).getSize();
            // The extension is taken from the last dot in the whole "Path : ..." string, so "Path
            // : /x/clip.mp4" gives ".mp4".
            String ext_data = "Extension : " + path_data.substring(path_data.lastIndexOf("."));
            // The dialog shows the name, path, size and extension on separate lines, in that
            // order.
            String full_data = name_data + "\n" + path_data + "\n" + size_data + "\n" + ext_data;
            AlertDialog alertDialog2 = new AlertDialog.Builder(this.fragment.getActivity()).create();
            alertDialog2.setTitle(this.fragment.getResources().getString(R.string.info));
            alertDialog2.setMessage(full_data);
            alertDialog2.setIcon(this.fragment.getResources().getDrawable(R.drawable.dl_info));
            alertDialog2.setButton(this.fragment.getResources().getString(R.string.ok), new InfoDismissListener(this, alertDialog2));
            alertDialog2.show();
        } else {
            dialog.cancel();
        }
    }
}
