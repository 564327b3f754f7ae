/*
 * An info callback set on the MediaPlayer once prepared; it drives the buffer indicator and the
 * blink cycle from playback events.
 */
package app.story.adapters;

import android.media.MediaPlayer;
import android.view.View;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final VideoPreparedListener owner;
    VideoInfoListener(VideoPreparedListener videoViewChangeListener){
        this.owner=videoViewChangeListener;
    }
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // When the first frame renders, the button, indicator and overlay are hidden and all
        // pending blinkTask posts are removed.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            this.owner.viewer.playButton.setVisibility(View.INVISIBLE);
            this.owner.viewer.bufferProgress.setVisibility(View.INVISIBLE);
            this.owner.viewer.handler.removeCallbacks(this.owner.viewer.blinkTask);
            this.owner.viewer.layer.setVisibility(View.INVISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            this.owner.viewer.playButton.setVisibility(View.INVISIBLE);
            int total = this.owner.viewer.videoView.getBufferPercentage();
            System.out.println("video buffered percentage : " + total);
            // If a blink chain is still pending, this starts a second one, and both run until
            // removed.
            this.owner.viewer.scheduleBlink();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            // Buffering end cancels every blink chain and leaves the indicator hidden.
            this.owner.viewer.handler.removeCallbacks(this.owner.viewer.blinkTask);
            this.owner.viewer.bufferProgress.setVisibility(View.INVISIBLE);
        }
        // True is returned for every code, handled here or not.
        return true;
    }
}
