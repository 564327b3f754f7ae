/*
 * Drives the contextual action bar that MediaListFragment2 uses for multi-select. Creating the
 * mode inflates the multi-select menu and hands it to the fragment. The delete item opens a
 * confirmation dialog whose buttons are handled by DeleteSelectedListener and CancelClickListener.
 * Ending the mode clears the fragment's selection state, fades the toolbar in, posts
 * ActionModeRestoreRunnable to show the toolbar 300 ms later, and refreshes the list.
 */
package photo.appzone.storysave.mydownloads;

import android.os.Handler;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import photo.appzone.storysave.R;

class ActionModeCallback implements ActionMode.Callback {
    final MediaListFragment2 fragment;

    ActionModeCallback(MediaListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_multi_select, menu);
        // Stored on the fragment so other code can reach the action menu while the mode is alive.
        this.fragment.actionMenu = menu;
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed, so nothing is redrawn.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Any item other than delete is left unhandled by returning false.
        if (item.getItemId() != R.id.action_delete) {
            return false;
        }
        showDeleteDialog();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing these three fields returns the fragment to its non-selection state.
        this.fragment.actionMode = null;
        this.fragment.multiSelect = false;
        this.fragment.selectedItems = new ArrayList<>();
        MediaListFragment2 mediaListFragment2 = this.fragment;
        mediaListFragment2.toolbar.startAnimation(AnimationUtils.loadAnimation((MediaView) mediaListFragment2.getActivity(), R.anim.fadeindownloadtbr));
        // The toolbar becomes visible after the 300 ms delay, once the fade-in animation has
        // started.
        new Handler().postDelayed(new ActionModeRestoreRunnable(this), 300);
        // Rebinding removes the highlight overlay from previously selected items, because
        // selectedItems is now empty.
        this.fragment.refreshList();
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder((MediaView) this.fragment.getActivity());
        builder.setTitle(this.fragment.getResources().getString(R.string.delete));
        builder.setMessage(this.fragment.getResources().getString(R.string.delete_message));
        builder.setIcon(this.fragment.getResources().getDrawable(R.drawable.dl_delete));
        builder.setCancelable(true);
        // Confirming deletes every selected file through DeleteSelectedListener, while cancelling
        // only closes the dialog.
        builder.setPositiveButton(this.fragment.getResources().getString(R.string.ok), new DeleteSelectedListener(this));
        builder.setNegativeButton(this.fragment.getResources().getString(R.string.cancel), new CancelClickListener(this));
        builder.create().show();
    }
}
