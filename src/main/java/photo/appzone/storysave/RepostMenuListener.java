/*
 * Popup menu handler for Repost: the copy item passes Repost's caption field to copyCaption, and
 * other items do nothing.
 */
package photo.appzone.storysave;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

class RepostMenuListener implements PopupMenu.OnMenuItemClickListener {
    final Repost repost;

    RepostMenuListener(Repost repost) {
        this.repost = repost;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.copy) {
            this.repost.copyCaption(this.repost.caption);
        }
        // Returns false for every item, so the click is reported as not consumed.
        return false;
    }
}
