/*
 * Delayed task that makes the fragment's toolbar visible again. SelectionClickListener posts it
 * after the selection empties.
 */
package photo.appzone.storysave.mydownloads;

import android.view.View;

class ShowToolbarRunnable implements Runnable {
    final SelectionClickListener owner;

    ShowToolbarRunnable(SelectionClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.fragment.toolbar.setVisibility(View.VISIBLE);
    }
}
