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
        // Key code 4 is KEYCODE_BACK. Down is swallowed and up calls onBackPressed, so one press
        // leaves the screen. getContext() must be an Activity.
        if (event.getKeyCode() == 4) {
            if (event.getAction() == 0) {
                return true;
            }
            if (event.getAction() == 1) {
                ((Activity) getContext()).onBackPressed();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

}
