package app.story.adapters;

import android.media.MediaPlayer;

import photo.appzone.storysave.R;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final MediaPagerAdapter viewer;
    VideoCompletionListener(MediaPagerAdapter mediaPagerAdapter){
        this.viewer=mediaPagerAdapter;
    }
    /**
     * When playback ends, the replay icon and overlay are shown. Visibility 4 is INVISIBLE and 0
     * is VISIBLE.
     */
    public void onCompletion(MediaPlayer arg0) {
        this.viewer.bufferProgress.setVisibility(4);
        this.viewer.playButton.setImageDrawable(this.viewer.context.getResources().getDrawable(R.drawable.replay));
        this.viewer.playButton.setVisibility(0);
        this.viewer.layer.setVisibility(0);
    }
}
