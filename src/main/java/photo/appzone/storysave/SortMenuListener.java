/*
 * Popup menu handler that sorts the drawer activity's feed list in place by the chosen option:
 * recent, oldest or alphabetical. After sorting, it sets a new StoryAdapter over the sorted list
 * and redraws. Nothing happens when the list is null or empty, and the method returns false in
 * every case.
 */
package photo.appzone.storysave;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import java.util.Collections;

class SortMenuListener implements PopupMenu.OnMenuItemClickListener {
    final MydrawerActivity activity;

    SortMenuListener(MydrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (activity.feedItems != null && activity.feedItems.size() > 0) {
            switch (menuItem.getItemId()) {
                case R.id.recent:
                    Collections.sort(activity.feedItems, new StoryComparator());
                    // Recent is the StoryComparator order reversed, so it is the exact opposite of
                    // the oldest option.
                    Collections.reverse(activity.feedItems);
                    // Clearing the recycled view pool drops cached item views, so none built for
                    // the old order is reused with the new adapter.
                    activity.recyclerView.getRecycledViewPool().clear();
                    activity.adapter = new StoryAdapter(activity.feedItems, activity);
                    break;
                case R.id.oldest:
                    Collections.sort(activity.feedItems, new StoryComparator());
                    activity.recyclerView.getRecycledViewPool().clear();
                    activity.adapter = new StoryAdapter(activity.feedItems, activity);
                    break;
                case R.id.alphabet:
                    Collections.sort(activity.feedItems, new NullSafeNameComparator());
                    activity.recyclerView.getRecycledViewPool().clear();
                    activity.adapter = new StoryAdapter(activity.feedItems, activity);
                    break;
                default:
                    // An unknown menu item returns before any adapter is replaced.
                    return false;
            }

            // This code is to refresh the Adapter when sort is applied
            activity.recyclerView.setAdapter(activity.adapter);
            activity.adapter.notifyDataSetChanged();
        }
        return false;
    }
}
