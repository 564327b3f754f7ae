/*
 * Posted by DeleteSelectedListener 1200 ms after a multi-delete starts the toolbar fade-in, it
 * makes the fragment's toolbar visible again.
 */
package photo.appzone.storysave.mydownloads;

import android.view.View;

class DeleteRestoreRunnable implements Runnable {
    final DeleteSelectedListener parent;

    DeleteRestoreRunnable(DeleteSelectedListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.owner.fragment.toolbar.setVisibility(View.VISIBLE);
    }
}
