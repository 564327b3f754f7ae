/*
 * Handles the back key for a StoryFragment. When the key is released while selection mode is on,
 * it hides the selection bar, turns the mode off, refreshes the adapter, clears the selection
 * lists, count and per-item flags, and consumes the event. Otherwise the event passes on.
 */
package photo.appzone.storysave;

import android.view.KeyEvent;
import android.view.View;

class BackPressKeyListener implements View.OnKeyListener {
    /**
     * Fragment whose selection fields this listener reads and resets directly.
     */
    final StoryFragment feed;

    BackPressKeyListener(StoryFragment storyFragment) {
        feed = storyFragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // back key released: leave selection mode if it is active
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            // selectionActive is static, so it is shared by every StoryFragment.
            if (StoryFragment.selectionActive) {
                feed.selectionView.setVisibility(View.GONE);
                StoryFragment.selectionActive = false;
                if (feed.adapter != null) {
                    feed.adapter.notifyDataSetChanged();
                }
                System.out.println("onBackPressed work : ");
                if (feed.selectedItems != null) {
                    feed.selectedItems.clear();
                }
                if (feed.selectedIds != null) {
                    feed.selectedIds.clear();
                    feed.selectedCount = 0;
                }
                if (feed.items != null) {
                    // keyCode is reused as the loop index, since the key test that needed it has
                    // already passed.
                    for (keyCode = 0; keyCode < feed.items.size(); keyCode++) {
                        feed.items.get(keyCode).setSelected(false);
                    }
                }
                // Consuming the release keeps the back press from also getting default handling.
                return true;
            }
            System.out.println("onBackPressed  else");
        }
        // Key presses, other keys, and back with no active selection return false, so default
        // handling runs.
        return false;
    }
}
