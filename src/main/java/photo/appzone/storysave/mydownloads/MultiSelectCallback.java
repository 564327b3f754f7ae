/*
 * Action-mode callback for MediaListFragment's multi-select. It inflates the selection menu and
 * asks for confirmation before deleting the selected items. When the mode ends, it resets the
 * fragment's selection state and brings the toolbar back with a fade animation. It writes the
 * fragment's actionMode, actionMenu, selectionActive and selectedItems fields directly.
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

class MultiSelectCallback implements ActionMode.Callback {
    final MediaListFragment fragment;

    MultiSelectCallback(MediaListFragment fragment) {
        this.fragment = fragment;
    }

    private void showDeleteConfirmation() {
        // The host activity must be MediaView, as the cast requires. The OK and Cancel handlers
        // both receive this callback.
        AlertDialog.Builder builder = new AlertDialog.Builder(((MediaView)this.fragment.getActivity()));
        builder.setTitle(this.fragment.getResources().getString(R.string.delete));
        builder.setMessage(this.fragment.getResources().getString(R.string.delete_message));
        builder.setIcon(this.fragment.getResources().getDrawable(R.drawable.dl_delete));
        builder.setCancelable(true);
        builder.setPositiveButton(this.fragment.getResources().getString(R.string.ok), new DeleteConfirmListener(this));
        builder.setNegativeButton(this.fragment.getResources().getString(R.string.cancel), new DeleteCancelListener(this));
        builder.create().show();
    }

    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() != R.id.action_delete) {
            return false;
        }
        // With nothing selected, the delete item is still consumed but no dialog appears.
        if (this.fragment.selectedItems.size() > 0) {
            showDeleteConfirmation();
        }
        return true;
    }

    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_multi_select, menu);
        this.fragment.actionMenu = menu;
        return true;
    }

    public void onDestroyActionMode(ActionMode mode) {
        this.fragment.actionMode = null;
        this.fragment.selectionActive = false;
        // A new list is assigned rather than clearing the old one, so code still holding the old
        // list keeps its contents.
        this.fragment.selectedItems = new ArrayList();
        this.fragment.toolbar.startAnimation(AnimationUtils.loadAnimation((MediaView)this.fragment.getActivity(), R.anim.fadeindownloadtbr));
        // The toolbar is restored 300 ms later, after the fade animation has started.
        new Handler().postDelayed(new RestoreToolbarRunnable(new ItemClickListener(this.fragment)), 300L);
        // Redraws the grid so no cell keeps its selected overlay.
        fragment.refreshAdapter();
    }

    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }
}
