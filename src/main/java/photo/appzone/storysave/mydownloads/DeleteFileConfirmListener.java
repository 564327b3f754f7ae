/*
 * Deletes the file at the owner's position in the fragment's mediaItems if it exists, then
 * notifies the adapter and calls loadMedia to rebuild the list. The path is read at click time, so
 * the position must still point at the item the owner captured.
 */
package photo.appzone.storysave.mydownloads;

import android.content.DialogInterface;

import java.io.File;

import photo.appzone.storysave.apputils.MediaFileUtils;

class DeleteFileConfirmListener implements DialogInterface.OnClickListener {
    final OptionSelectedListener owner;

    DeleteFileConfirmListener(OptionSelectedListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        File file = new File(this.owner.fragment.mediaItems.get(this.owner.position).getPath());
        if (file.exists()) {
            MediaFileUtils.deleteFromMediaStore(this.owner.fragment.getActivity(), file);
        }
        this.owner.fragment.adapter.notifyDataSetChanged();
        this.owner.fragment.loadMedia();
    }
}
