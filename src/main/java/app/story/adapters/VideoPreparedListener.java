/*
 * A prepared callback on the VideoView that clears the unplayable text and installs buffering,
 * error and info listeners directly on the MediaPlayer; each one reaches the adapter through this
 * object's viewer field.
 */
package app.story.adapters;

import android.media.MediaPlayer;
import android.view.View;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final MediaPagerAdapter viewer;
    VideoPreparedListener(MediaPagerAdapter mediaPagerAdapter){
        this.viewer=mediaPagerAdapter;
    }
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.viewer.unplayableText.setVisibility(View.INVISIBLE);
        // A MediaPlayer holds one listener of each kind, so these replace the ones VideoView had
        // placed on the player.
        mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
        mediaPlayer.setOnErrorListener(new BufferErrorListener(this));
        mediaPlayer.setOnInfoListener(new VideoInfoListener(this));
    }
}
