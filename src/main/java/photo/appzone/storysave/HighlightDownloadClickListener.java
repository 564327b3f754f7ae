/*
 * Each tap builds a new popup themed with popupMenuStyle and fills it from download_menu. The
 * choice is bound to the same HeighLightStory_shower, and nothing is kept between taps.
 */
package photo.appzone.storysave;

import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/** Opens the download popup of the highlight grid; DownloadMenuListener2 handles the choice. */
class HighlightDownloadClickListener implements View.OnClickListener {
    final HeighLightStory_shower shower;

    HighlightDownloadClickListener(HeighLightStory_shower shower) {
        this.shower = shower;
    }

    @Override
    public void onClick(View view) {
        // The ContextThemeWrapper gives only this popup the style, not the whole screen.
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(shower, R.style.popupMenuStyle), view);
        popup.getMenuInflater().inflate(R.menu.download_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new DownloadMenuListener2(shower));
        popup.show();
    }
}
