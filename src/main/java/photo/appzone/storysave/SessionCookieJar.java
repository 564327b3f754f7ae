/*
 * Sends the DownloadFragment's current cookie list with every request and keeps nothing from
 * responses, so cookies a server sets never reach later calls.
 */
package photo.appzone.storysave;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

class SessionCookieJar implements CookieJar {
    final DownloadFragment fragment;

    SessionCookieJar(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return fragment.cookies;
    }
}
