/*
 * A runnable posted 500 ms after a pause click that hides the play button, reached through the
 * click listener.
 */
package app.story.adapters;

import android.view.View;

class PlayIconHider implements Runnable {
    final PlayButtonClickListener owner;
    PlayIconHider(PlayButtonClickListener playButtonClickListener){
        this.owner=playButtonClickListener;
    }
    public void run() {
        this.owner.viewer.playButton.setVisibility(View.INVISIBLE);
    }
}
