package photo.appzone.storysave;

import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

/**
 * Passes a drawer item's position, which counts the account header as 0, to handleDrawerItem.
 */
class DrawerItemClickListener implements Drawer.OnDrawerItemClickListener {
    final MydrawerActivity activity;

    DrawerItemClickListener(MydrawerActivity mydrawerActivity) {
        this.activity = mydrawerActivity;
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
        this.activity.handleDrawerItem(position);
        // false lets the drawer close after the click.
        return false;
    }
}
