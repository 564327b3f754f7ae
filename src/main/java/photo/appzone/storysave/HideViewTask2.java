package photo.appzone.storysave;

import android.view.View;

/**
 * Hides the activity's progress indicator.
 */
class HideViewTask2 implements Runnable {
    final SearchCallback holder;

    HideViewTask2(SearchCallback searchCallback) {
        this.holder = searchCallback;
    }

    @Override
    public void run() {
        // INVISIBLE, so the indicator keeps its layout space.
        this.holder.activity.uploadProgress.setVisibility(View.INVISIBLE);
    }
}
