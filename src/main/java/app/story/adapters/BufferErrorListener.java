/*
 * An error callback placed on the MediaPlayer once it is prepared; it hides the loading indicator,
 * shows the unplayable text and sets hasError, which keeps the blink cycle's indicator hidden.
 */
package app.story.adapters;

import android.media.MediaPlayer;
import android.view.View;

class BufferErrorListener implements MediaPlayer.OnErrorListener {
    final VideoPreparedListener owner;
    BufferErrorListener(VideoPreparedListener videoPreparedListener){
        this.owner=videoPreparedListener;
    }
    public boolean onError(MediaPlayer mp, int what, int extra) {
        this.owner.viewer.loadingIndicator.setVisibility(View.INVISIBLE);
        this.owner.viewer.unplayableText.setVisibility(View.VISIBLE);
        this.owner.viewer.hasError = true;
        // Returning true marks the error as handled, so the player does not go on to call its
        // completion listener.
        return true;
    }
}
