package photo.appzone.storysave;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final IgtvResponseCallback owner;

    HideProgressRunnable(IgtvResponseCallback callback) {
        this.owner = callback;
    }

    public void run() {
        // INVISIBLE, so the view keeps its layout space.
        this.owner.fragment.progressView.setVisibility(View.INVISIBLE);
    }
}
