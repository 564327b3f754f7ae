/*
 * Confirm handler for the multi-select delete dialog. Each selected file is deleted through
 * MediaFileUtils if it exists and is removed from mediaItems. The adapter is then refreshed and
 * the action mode finished, which clears the selection.
 */
package photo.appzone.storysave.mydownloads;

import android.os.Handler;
import android.content.DialogInterface;
import android.view.ActionMode;
import android.view.animation.AnimationUtils;

import java.io.File;

import photo.appzone.storysave.R;
import photo.appzone.storysave.apputils.MediaFileUtils;

class DeleteSelectedListener implements DialogInterface.OnClickListener {
    final ActionModeCallback owner;

    DeleteSelectedListener(ActionModeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The loop reads selectedItems by index and removes items only from mediaItems, so the
        // selection list keeps its size while it is being walked.
        for (int i = 0; i < this.owner.fragment.selectedItems.size(); i++) {
            File file = new File(this.owner.fragment.selectedItems.get(i).getPath());
            System.out.println("called : " + file);
            if (file.exists()) {
                MediaFileUtils.deleteFromMediaStore(this.owner.fragment.getActivity(), file);
            }
            this.owner.fragment.mediaItems.remove(this.owner.fragment.selectedItems.get(i));
            MediaListFragment2 mediaListFragment2 = this.owner.fragment;
            mediaListFragment2.toolbar.startAnimation(AnimationUtils.loadAnimation((MediaView) mediaListFragment2.getActivity(), R.anim.fadeindownloadtbr));
            // The toolbar fade and the delayed restore start once per selected item, so three
            // selected items post three runnables.
            new Handler().postDelayed(new DeleteRestoreRunnable(this), 1200);
        }
        this.owner.fragment.adapter.notifyDataSetChanged();
        ActionMode actionMode = this.owner.fragment.actionMode;
        if (actionMode != null) {
            // Finishing the mode triggers onDestroyActionMode, which resets selectedItems and
            // multiSelect after this loop has finished with them.
            actionMode.finish();
        }
        dialog.cancel();
    }
}
