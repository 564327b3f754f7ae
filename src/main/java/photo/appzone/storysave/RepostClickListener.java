/*
 * A click handler that opens the repost screen's copy-caption menu, passing it that screen's copy
 * button.
 */
package photo.appzone.storysave;

import android.view.View;

class RepostClickListener implements View.OnClickListener {
    final Repost repost;

    RepostClickListener(Repost repost) {
        this.repost = repost;
    }

    public void onClick(View v) {
        this.repost.showCopyCaptionMenu(this.repost.copyButton);
    }
}
