/*
 * Opens the alphabet sort popup anchored to the clicked view, styled with popupMenuStyle and with
 * its icons forced visible. It hands the choice to AlphabetSortListener, which reaches the
 * activity through this listener's field.
 */
package photo.appzone.storysave;

import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

class SortMenuClickListener implements View.OnClickListener {
    final ActivitySearch activity;

    SortMenuClickListener(ActivitySearch activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(activity, R.style.popupMenuStyle), view);
        activity.forceShowMenuIcons(popup);
        popup.getMenuInflater().inflate(R.menu.popup_alphabet, popup.getMenu());
        popup.show();
        // Setting the item listener after show() still works, since a choice can only be made once
        // the menu is on screen.
        popup.setOnMenuItemClickListener(new AlphabetSortListener(this));
    }
}
