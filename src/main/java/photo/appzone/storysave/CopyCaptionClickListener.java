package photo.appzone.storysave;

import android.view.View;

class CopyCaptionClickListener implements View.OnClickListener {
    final Single_storyshower activity;

    CopyCaptionClickListener(Single_storyshower activity) {
        this.activity = activity;
    }

    /**
     * Anchors the copy-caption menu to the viewer's copy button.
     */
    public void onClick(View v) {
        this.activity.showCopyMenu(this.activity.copyButton);
    }
}
