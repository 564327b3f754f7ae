/*
 * Sorts the search screen's user list by name when the alphabet entry of the sort popup is chosen.
 * It then gives the RecyclerView a fresh StoriesAdapter over the sorted list and passes the
 * activity's loadMore flag through.
 */
package photo.appzone.storysave;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import java.util.Collections;

class AlphabetSortListener implements PopupMenu.OnMenuItemClickListener {
    final SortMenuClickListener owner;

    AlphabetSortListener(SortMenuClickListener owner) {
        this.owner = owner;
    }

    /**
     * Always returns false. With a null or empty user list, or any other menu item, nothing
     * changes.
     */
    public boolean onMenuItemClick(MenuItem item) {
        if (owner.activity.users != null && owner.activity.users.size() > 0 && item.getItemId() == R.id.alphabet) {
            Collections.sort(owner.activity.users, new NameComparator());
            // Dropping recycled rows first keeps views built for the old adapter from being reused
            // by the new one.
            owner.activity.recyclerView.getRecycledViewPool().clear();
            owner.activity.adapter = new StoriesAdapter(owner.activity.users, owner.activity, owner.activity.loadMore);
            owner.activity.recyclerView.setAdapter(owner.activity.adapter);
            owner.activity.adapter.notifyDataSetChanged();
        }
        return false;
    }
}
