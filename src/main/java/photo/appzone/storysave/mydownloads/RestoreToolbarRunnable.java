/*
 * Posted with a delay after a tap ends selection, it makes the fragment's toolbar visible again.
 */
package photo.appzone.storysave.mydownloads;

import android.view.View;

class RestoreToolbarRunnable implements Runnable {
    final ItemClickListener parent;

    RestoreToolbarRunnable(ItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.fragment.toolbar.setVisibility(View.VISIBLE);
    }
}
