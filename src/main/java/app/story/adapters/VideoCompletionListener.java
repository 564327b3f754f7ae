/*
 * A completion callback on the adapter's VideoView; it changes only the views bound by the latest
 * instantiateItem.
 */
package app.story.adapters;

import android.media.MediaPlayer;
import android.view.View;

import photo.appzone.storysave.R;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final MediaPagerAdapter viewer;
    VideoCompletionListener(MediaPagerAdapter mediaPagerAdapter){
        this.viewer=mediaPagerAdapter;
    }
    /**
     * When playback ends, the replay icon and overlay are shown.
     */
    public void onCompletion(MediaPlayer arg0) {
        // Hiding the indicator keeps it from staying visible over the ended video.
        this.viewer.bufferProgress.setVisibility(View.INVISIBLE);
        // Touching the video afterwards starts playback again, because the touch listener starts
        // any video that is not playing.
        this.viewer.playButton.setImageDrawable(this.viewer.context.getResources().getDrawable(R.drawable.replay));
        this.viewer.playButton.setVisibility(View.VISIBLE);
        this.viewer.layer.setVisibility(View.VISIBLE);
    }
}
