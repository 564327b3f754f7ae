/*
 * A touch handler on the video that clears hasError and toggles playback: a playing video pauses
 * and the play icon fades in; otherwise playback starts, the overlay hides and the pause icon
 * fades in.
 */
package app.story.adapters;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import photo.appzone.storysave.R;

class VideoTouchListener implements View.OnTouchListener {
    final MediaPagerAdapter viewer;
    VideoTouchListener(MediaPagerAdapter mediaPagerAdapter){
        this.viewer=mediaPagerAdapter;
    }
    public boolean onTouch(View v, MotionEvent event) {
        // The event's action is not checked, so this branch runs for every touch event passed in.
        this.viewer.hasError = false;
        if (this.viewer.videoView.isPlaying()) {
            this.viewer.playButton.setImageDrawable(this.viewer.context.getResources().getDrawable(R.drawable.playvideo));
            this.viewer.playButton.startAnimation(AnimationUtils.loadAnimation(this.viewer.context, R.anim.fadein));
            this.viewer.videoView.pause();
        } else {
            this.viewer.playButton.setVisibility(View.INVISIBLE);
            this.viewer.videoView.start();
            this.viewer.layer.setVisibility(View.INVISIBLE);
            this.viewer.playButton.setImageDrawable(this.viewer.context.getResources().getDrawable(R.drawable.pausevideo));
            this.viewer.playButton.startAnimation(AnimationUtils.loadAnimation(this.viewer.context, R.anim.fadein));
        }
        // Returning false leaves the event unconsumed, so the VideoView's own touch handling still
        // runs.
        return false;
    }
}
