/*
 * Each tap builds a new popup themed with popupMenuStyle and fills it from highlight_sort. The
 * choice is bound to the same HeighLightStory_shower, and nothing is kept between taps.
 */
package photo.appzone.storysave;

import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/** Opens the oldest / recent popup of the highlight grid; SortMenuListener2 handles the choice. */
class HighlightSortClickListener implements View.OnClickListener {
    final HeighLightStory_shower shower;

    HighlightSortClickListener(HeighLightStory_shower shower) {
        this.shower = shower;
    }

    @Override
    public void onClick(View view) {
        // The ContextThemeWrapper gives only this popup the style, not the whole screen.
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(shower, R.style.popupMenuStyle), view);
        popup.getMenuInflater().inflate(R.menu.highlight_sort, popup.getMenu());
        popup.setOnMenuItemClickListener(new SortMenuListener2(shower));
        popup.show();
    }
}
