package photo.appzone.storysave;

import android.view.View;

class HideViewRunnable2 implements Runnable {
    final StoriesResponseCallback owner;

    HideViewRunnable2(StoriesResponseCallback callback) {
        this.owner = callback;
    }

    public void run() {
        // INVISIBLE, so the view keeps its layout space. This is posted through
        // runOnUiThread because views may only be touched there.
        this.owner.owner.progressView.setVisibility(View.INVISIBLE);
    }
}
