package app.story.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.MediaController;

class KeyAwareMediaController extends MediaController {
    final MediaPagerAdapter viewer;
    KeyAwareMediaController(MediaPagerAdapter mediaPagerAdapter, Context context) {
        super(context);
        this.viewer=mediaPagerAdapter;
    }
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back down is swallowed and up calls onBackPressed, so one press leaves the screen.
        // getContext() must be an Activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                ((Activity) getContext()).onBackPressed();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

}
