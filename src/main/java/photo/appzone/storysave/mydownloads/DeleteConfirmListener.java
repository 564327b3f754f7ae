/*
 * Runs when the user confirms deleting the multi-selection. For each selected item, it deletes the
 * file through the media-store helper if the file still exists. It then refreshes the adapter once
 * and finishes the action mode.
 */
package photo.appzone.storysave.mydownloads;

import android.content.DialogInterface;
import android.view.ActionMode;

import java.io.File;

import photo.appzone.storysave.apputils.MediaFileUtils;

/**
 * Deletes each selected file that exists, removes it from the grid, then ends the action mode,
 * which clears the selection.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final MultiSelectCallback owner;

    DeleteConfirmListener(MultiSelectCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (int i = 0; i < this.owner.fragment.selectedItems.size(); i++) {
            File file = new File(this.owner.fragment.selectedItems.get(i).getPath());
            if (file.exists()) {
                MediaFileUtils.deleteFromMediaStore(this.owner.fragment.getActivity(), file);
            }
            // The item leaves the list even when its file was already gone, so stale entries
            // disappear from the grid too.
            this.owner.fragment.mediaItems.remove(this.owner.fragment.selectedItems.get(i));
        }
        this.owner.fragment.refreshAdapter();
        ActionMode actionMode = this.owner.fragment.actionMode;
        // actionMode can be null here, and the null check keeps the method from throwing in that
        // case.
        if (actionMode != null) {
            actionMode.finish();
        }
        dialog.cancel();
    }
}
