/*
 * A VideoView error callback that hides the loading indicator, shows the unplayable text and sets
 * hasError.
 */
package app.story.adapters;

import android.media.MediaPlayer;
import android.view.View;

class VideoErrorListener implements MediaPlayer.OnErrorListener{
    final MediaPagerAdapter viewer;
    VideoErrorListener(MediaPagerAdapter viewer){
        this.viewer=viewer;
    }
    /**
     * It covers errors before preparation; after that, BufferErrorListener is set on the player.
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {
        this.viewer.loadingIndicator.setVisibility(View.INVISIBLE);
        this.viewer.unplayableText.setVisibility(View.VISIBLE);
        this.viewer.hasError = true;
        return true;
    }
}
