/*
 * Multi-select handler for the IGTV list in AppState. A tap toggles an item while selectionMode is
 * on. A long press clears earlier selections when not already selecting and turns selectionMode
 * on. Then it either toggles the item or, on the first long press, sets the static
 * selectionStarted flag, redraws the adapter and shows the selection bar.
 */
package photo.appzone.storysave;

import android.view.View;

import java.util.ArrayList;

class IgtvSelectionListener implements photo.appzone.storysave.mydownloads.RecyclerTouchListener.RecyclerItemClickListener {
    final AppState owner;

    IgtvSelectionListener(AppState owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        // If selection mode is active, toggle selection
        if (owner.selectionMode) {
            owner.toggleSelection(position);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // When not in selection mode, reset any previous multi-select data
        if (!owner.selectionMode) {
            if (owner.selectedItems != null) {
                owner.selectedItems.clear();
            }
            if (owner.selectedIds != null) {
                owner.selectedIds.clear();
                // selectedCount is zeroed only when selectedIds is non-null.
                owner.selectedCount = 0;
            }
        }

        // Toggle selection mode appropriately
        if (AppState.selectionStarted) {
            if (!owner.selectionMode) {
                owner.selectedItems = new ArrayList<>();
                owner.selectionMode = true;
            }
            owner.toggleSelection(position);
        } else {
            if (!owner.selectionMode) {
                // A fresh list replaces the one cleared above.
                owner.selectedItems = new ArrayList<>();
                owner.selectionMode = true;
            }
            AppState.selectionStarted = true;
            owner.adapter.notifyDataSetChanged();
            owner.selectionBar.setVisibility(View.VISIBLE);
        }
    }
}
