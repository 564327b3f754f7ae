/*
 * Reorders the highlight story list from a popup menu using ItemNameComparator, then puts a
 * freshly built adapter on the recycler. While selection mode is on, sorting is refused with a
 * toast. With fewer than two items, or a null list, nothing happens.
 */
package photo.appzone.storysave;

import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import java.util.Collections;

import app.story.adapters.HighlightAdapter;
import photo.appzone.storysave.apputils.ItemNameComparator;

class SortMenuListener2 implements PopupMenu.OnMenuItemClickListener {
    final HeighLightStory_shower activity;
    SortMenuListener2(HeighLightStory_shower activity) { this.activity = activity; }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        this.activity.menuItemClicked = true;
        if (HeighLightStory_shower.selectionMode) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.unselect_media), Toast.LENGTH_SHORT).show();
        } else if (!(this.activity.storyItems == null || this.activity.storyItems.size() <= 1)) {
            int id = item.getItemId();
            // For R.id.oldest the list is put in comparator order and then reversed; R.id.recent
            // keeps the comparator order as it is. Any other id leaves the list untouched.
            if (id == R.id.oldest) {
                Collections.sort(this.activity.storyItems, new ItemNameComparator());
                Collections.reverse(this.activity.storyItems);
                // A new adapter over the same, now reordered, list replaces the old one, so every
                // row is rebound rather than moved.
                this.activity.storyAdapter = new HighlightAdapter(this.activity.storyItems, this.activity, this.activity.fullName);
                this.activity.storyRecycler.setAdapter(this.activity.storyAdapter);
            } else if (id == R.id.recent) {
                Collections.sort(this.activity.storyItems, new ItemNameComparator());
                this.activity.storyAdapter = new HighlightAdapter(this.activity.storyItems, this.activity, this.activity.fullName);
                this.activity.storyRecycler.setAdapter(this.activity.storyAdapter);
            }
        }
        // False on every path, so the click is never reported as handled.
        return false;
    }
}
