/*
 * Feeds WebView load progress, from 0 to 100, into the PrivacyPolicy progress bar. The bar is
 * hidden at exactly 100 and shown for any lower value, so a new page load brings it back.
 */
package photo.appzone.storysave;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PrivacyChromeClient extends WebChromeClient {
    final PrivacyPolicy activity;

    PrivacyChromeClient(PrivacyPolicy privacyPolicy) {
        activity = privacyPolicy;
    }

    public void onProgressChanged(WebView webView, int i) {
        activity.progressBar.setProgress(i);
        if (i == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }

}
