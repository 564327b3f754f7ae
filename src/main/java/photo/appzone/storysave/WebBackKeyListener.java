/*
 * Intercepts the back key on the login screen when the WebView has history, sending message 1 to
 * backHandler so the page goes back. Otherwise it returns false, and the activity handles the key
 * as usual.
 */
package photo.appzone.storysave;

import android.view.KeyEvent;
import android.view.View;

class WebBackKeyListener implements View.OnKeyListener {
    final WebFacebookLogin activity;

    WebBackKeyListener(WebFacebookLogin webFacebookLogin) {
        this.activity = webFacebookLogin;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (i != KeyEvent.KEYCODE_BACK || !this.activity.webView.canGoBack()) {
            return false;
        }
        this.activity.backHandler.sendEmptyMessage(1);
        return true;
    }
}
