/*
 * Prints each buffering percentage the player reports to standard output; no view or adapter state
 * changes.
 */
package app.story.adapters;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final VideoPreparedListener owner;
    BufferingListener(VideoPreparedListener videoPreparedListener){
        this.owner=videoPreparedListener;
    }
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        System.out.println("Buffering progress : " + percent);
    }
}
