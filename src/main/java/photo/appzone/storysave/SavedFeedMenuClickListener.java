/*
 * The toolbar menu button of the saved-posts grid. Each tap builds a new themed popup from
 * download_menu, bound to the same SavedFeed.
 */
package photo.appzone.storysave;

import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

class SavedFeedMenuClickListener implements View.OnClickListener {
    final SavedFeed feed;

    SavedFeedMenuClickListener(SavedFeed feed) {
        this.feed = feed;
    }

    /**
     * Opens the download menu anchored on the toolbar's menu button; DownloadMenuListener handles
     * the choice.
     */
    @Override
    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(this.feed, R.style.popupMenuStyle), view);
        popup.getMenuInflater().inflate(R.menu.download_menu, popup.getMenu());
        popup.show();
        // Setting the listener after show() still works, since the popup consults it only when an
        // item is tapped.
        popup.setOnMenuItemClickListener(new DownloadMenuListener(this.feed));
    }
}
