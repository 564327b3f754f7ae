/*
 * Handles messages for the login WebView. A message whose what field is 1 moves the view back one
 * page, and every message, including any other code, is reported as handled.
 */
package photo.appzone.storysave;

import android.os.Handler;
import android.os.Message;

class WebBackHandler implements Handler.Callback {
    final WebFacebookLogin activity;

    WebBackHandler(WebFacebookLogin webFacebookLogin) {
        this.activity = webFacebookLogin;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            this.activity.webView.goBack();
        }
        return true;
    }
}
