/*
 * A click handler for the play button that toggles the adapter's VideoView. A playing video is
 * paused and the icon set to play; otherwise playback starts and the icon is set to pause. Either
 * way the overlay and buffer indicator are hidden.
 */
package app.story.adapters;

import android.view.View;

import photo.appzone.storysave.R;

class PlayButtonClickListener implements View.OnClickListener {
    final MediaPagerAdapter viewer;
    PlayButtonClickListener(MediaPagerAdapter mediaPagerAdapter){
        this.viewer=mediaPagerAdapter;
    }
    public void onClick(View v) {
        if (this.viewer.videoView.isPlaying()) {
            this.viewer.playButton.setImageDrawable(this.viewer.context.getResources().getDrawable(R.drawable.playvideo));
            this.viewer.layer.setVisibility(View.INVISIBLE);
            this.viewer.bufferProgress.setVisibility(View.INVISIBLE);
            // The new icon shows for half a second before the posted runnable hides the button.
            this.viewer.handler.postDelayed(new PlayIconHider(this), 500);
            this.viewer.videoView.pause();
            return;
        }
        this.viewer.videoView.start();
        this.viewer.playButton.setImageDrawable(this.viewer.context.getResources().getDrawable(R.drawable.pausevideo));
        this.viewer.layer.setVisibility(View.INVISIBLE);
        this.viewer.handler.postDelayed(new PlayIconDelayHider(this), 500);
        this.viewer.bufferProgress.setVisibility(View.INVISIBLE);
    }
}
