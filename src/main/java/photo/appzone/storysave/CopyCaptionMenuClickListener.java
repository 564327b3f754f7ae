/*
 * Handles the caption popup menu: only the copy item copies the host Single_storyshower's current
 * caption field, and every click returns false, so the menu treats it as not consumed.
 */
package photo.appzone.storysave;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

class CopyCaptionMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    final Single_storyshower activity;

    CopyCaptionMenuClickListener(Single_storyshower activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.copy) {
            this.activity.copyCaption(this.activity.caption);
        }
        return false;
    }
}
