/*
 * Posted with a delay when the action mode ends, it shows the fragment's toolbar again after the
 * fade-in has started.
 */
package photo.appzone.storysave.mydownloads;

import android.view.View;

class ActionModeRestoreRunnable implements Runnable {
    final ActionModeCallback owner;

    ActionModeRestoreRunnable(ActionModeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.toolbar.setVisibility(View.VISIBLE);
    }
}
