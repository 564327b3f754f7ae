/*
 * Clears the WebView cookie store, and tests whether a cookie string carries every session cookie
 * name it looks for.
 */
package photo.appzone.storysave;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.lang.ref.WeakReference;

public class CookieHelper {

    private final WeakReference<Context> contextRef;

    public CookieHelper(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @SuppressLint("Deprecated")
    public void clearCookies(Context context) {
        // From API 22, cookies are removed without a callback and then flushed to storage. Older
        // devices wrap the removal in a CookieSyncManager instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else { // API < 22
            // Only this older path uses the context argument, which it needs to create the sync
            // manager.
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    public boolean hasSessionCookies(String cookie) {
        // Returns true only for a non-empty string that holds all four names. For example,
        // "ds_user_id=1; csrftoken=a; urlgen=b" lacks sessionid, so it gives false.
        return !TextUtils.isEmpty(cookie) && cookie.contains("sessionid") && cookie.contains("ds_user_id=") &&
                cookie.contains("csrftoken=") && cookie.contains("urlgen=");
    }

}
