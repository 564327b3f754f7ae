/*
 * A runnable posted 500 ms after a play click; it hides the adapter's play button, reaching it
 * through the click listener.
 */
package app.story.adapters;

import android.view.View;

class PlayIconDelayHider implements Runnable {
    final PlayButtonClickListener owner;
    PlayIconDelayHider(PlayButtonClickListener playButtonClickListener){
        this.owner=playButtonClickListener;
    }
    public void run() {
        this.owner.viewer.playButton.setVisibility(View.INVISIBLE);
    }
}
