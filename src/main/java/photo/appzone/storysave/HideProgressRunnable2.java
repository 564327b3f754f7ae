/*
 * UI-thread step for AppState: once both igtvResponse and igtvAdapter are set, it refreshes the
 * IGTV views and hides the preloader; otherwise it does nothing.
 */
package photo.appzone.storysave;

import android.view.View;

class HideProgressRunnable2 implements Runnable {
    final AppState fragment;

    HideProgressRunnable2(AppState fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.igtvResponse != null && this.fragment.igtvAdapter != null) {
            this.fragment.updateIgtvViews();
            try {
                this.fragment.preloader.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
            } finally {
                // This runs even if the first hide threw.
                this.fragment.preloader.setVisibility(View.INVISIBLE);
            }
        }
    }
}
