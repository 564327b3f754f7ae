/*
 * Hides the upload progress view and copies the activity's url into alternateUrl, so afterwards
 * the two fields hold the same value.
 */
package photo.appzone.storysave;

import android.view.View;

class ResetRepostTask implements Runnable {
    final RepostResponseCallback holder;

    ResetRepostTask(RepostResponseCallback holder) { this.holder = holder; }

    @Override
    public void run() {
        this.holder.activity.uploadProgress.setVisibility(View.INVISIBLE);
        this.holder.activity.alternateUrl = this.holder.activity.url;
    }
}
