/*
 * Hides the upload progress view of the activity behind a RepostResponseCallback, using INVISIBLE
 * so the view keeps its layout space.
 */
package photo.appzone.storysave;

import android.view.View;

class HideRecyclerTask implements Runnable {
    final RepostResponseCallback holder;

    HideRecyclerTask(RepostResponseCallback holder) { this.holder = holder; }

    @Override
    public void run() { this.holder.activity.uploadProgress.setVisibility(View.INVISIBLE); }
}
