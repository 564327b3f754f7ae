/*
 * Opens the drawer activity's popup menu, anchored to its sort icon, when the button is clicked.
 */
package photo.appzone.storysave;

import android.view.View;

class DrawerButtonListener implements View.OnClickListener {
    final MydrawerActivity activity;

    DrawerButtonListener(MydrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPopupMenu(activity.sortIcon);
    }
}
