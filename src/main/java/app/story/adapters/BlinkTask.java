/*
 * A runnable on the adapter's handler that posts itself again 500 ms after each run, flips
 * controlsVisible and shows bufferProgress unless hasError is set.
 */
package app.story.adapters;

import android.view.View;

// Toggles the buffering indicator every 500 ms until removed from the handler.
class BlinkTask implements Runnable {
    final MediaPagerAdapter viewer;
    BlinkTask(MediaPagerAdapter mediaPagerAdapter){
        this.viewer=mediaPagerAdapter;
    }
    public void run() {
        // Re-posting before any branch keeps the cycle going on every path; it stops only when the
        // handler's callbacks for this instance are removed.
        this.viewer.handler.postDelayed(this, 500);
        // Both branches pick the same visibility from hasError, so only controlsVisible alternates
        // between runs.
        if (this.viewer.controlsVisible) {
            this.viewer.controlsVisible = false;
            if (!this.viewer.hasError) {
                this.viewer.bufferProgress.setVisibility(View.VISIBLE);
                return;
            }
            this.viewer.bufferProgress.setVisibility(View.INVISIBLE);
            return;
        }
        this.viewer.controlsVisible = true;
        if (this.viewer.hasError) {
            this.viewer.bufferProgress.setVisibility(View.INVISIBLE);
        } else {
            this.viewer.bufferProgress.setVisibility(View.VISIBLE);
        }
    }
}
