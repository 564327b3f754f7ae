/*
 * Shows the album's download popup each time the menu button is clicked.
 */
package photo.appzone.storysave;

import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;

/**
 * Opens the album's download popup, anchored to the clicked view. DownloadMenuItemListener
 * handles the choice.
 */
class AlbumMenuClickListener implements View.OnClickListener {
    final AlbumActivity activity;

    AlbumMenuClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A new popup is built on every click; the ContextThemeWrapper applies popupMenuStyle to
        // the popup alone, not to the whole activity.
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(activity, R.style.popupMenuStyle), view);
        popup.getMenuInflater().inflate(R.menu.popup_download, popup.getMenu());
        popup.setOnMenuItemClickListener(new DownloadMenuItemListener(activity));
        popup.show();
    }
}
