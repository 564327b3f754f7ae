/*
 * Intercepts the back key on the media grid. When the key is released in AppState selection mode,
 * it leaves the mode, hides the bottom bar, clears the selection lists and count, unmarks every
 * item and consumes the event. Otherwise it returns false, so the back key goes on to default
 * handling.
 */
package photo.appzone.storysave;

import android.view.KeyEvent;
import android.view.View;

class MediaGridBackKeyListener implements View.OnKeyListener {
    final AppState activity;

    MediaGridBackKeyListener(AppState activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // back key released
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (AppState.selectionMode) {
                this.activity.bottomBar.setVisibility(View.GONE);
                AppState.selectionMode = false;
                this.activity.adapter.notifyDataSetChanged();
                System.out.println("onBackPressed work : ");

                if (this.activity.selectedItems != null) {
                    this.activity.selectedItems.clear();
                }

                if (this.activity.selectedIds != null) {
                    this.activity.selectedIds.clear();
                    this.activity.selectedCount = 0;
                }

                // Every item's selected flag is cleared, so no item stays marked after selection
                // mode ends.
                for (int i = 0; i < this.activity.items.size(); ++i) {
                    this.activity.items.get(i).setSelected(false);
                }

                // Consuming the release keeps this back press from going on to default handling.
                return true;
            }

            System.out.println("onBackPressed  else");
        }

        return false;
    }
}
