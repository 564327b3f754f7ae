package photo.appzone.storysave;

import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands the cookies of every page the sign-in WebView finishes to the login screen.
 */
class LoginWebViewClient extends WebViewClient {
    final WebFacebookLogin activity;

    LoginWebViewClient(WebFacebookLogin webFacebookLogin) {
        this.activity = webFacebookLogin;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.checkSession(CookieManager.getInstance().getCookie(url));
    }
}
