/*
 * Multi-select handler for the highlight story list. A tap toggles an item only while
 * selectionMode is on. A long press clears earlier selections when not already selecting and
 * switches selectionMode on. Then it either toggles the pressed item or, on the first long press,
 * sets the static selectionStarted flag, redraws the adapter and shows the selection bar.
 */
package photo.appzone.storysave;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

class HighlightSelectionListener implements photo.appzone.storysave.mydownloads.RecyclerTouchListener.RecyclerItemClickListener {
    final HeighLightStory_shower shower;

    HighlightSelectionListener(HeighLightStory_shower shower) {
        this.shower = shower;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (shower.selectionMode) {
            // Toggle selection if in multi-select mode
            shower.toggleSelection(position);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // If not in selection mode, reset any previous multi-select data
        if (!shower.selectionMode) {
            if (shower.selectedItems != null) {
                shower.selectedItems.clear();
            }
            if (shower.selectedIds != null) {
                shower.selectedIds.clear();
                // selectedCount is zeroed only when selectedIds exists.
                shower.selectedCount = 0;
            }
        }
        // Toggle selection mode and update UI
        if (HeighLightStory_shower.selectionStarted) {
            if (!shower.selectionMode) {
                shower.selectedItems = new ArrayList<>();
                shower.selectionMode = true;
            }
            shower.toggleSelection(position);
        } else {
            if (!shower.selectionMode) {
                shower.selectedItems = new ArrayList<>();
                shower.selectionMode = true;
            }
            // On this first long press the pressed item is not toggled; the press only enters
            // selection mode.
            HeighLightStory_shower.selectionStarted = true;
            RecyclerView.Adapter adapter = shower.storyAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            shower.selectionBar.setVisibility(View.VISIBLE);
        }
    }
}
