/*
 * Keeps link navigation inside the policy screen by loading each requested url into
 * activity.webView.
 */
package photo.appzone.storysave;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PrivacyWebViewClient extends WebViewClient {
    final PrivacyPolicy activity;

    PrivacyWebViewClient(PrivacyPolicy privacyPolicy) {
        activity = privacyPolicy;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.webView.loadUrl(url);
        // Returning true means the WebView does not handle the url itself; the loadUrl call above
        // does.
        return true;
    }

}
