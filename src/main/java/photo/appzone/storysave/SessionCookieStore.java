/*
 * An OkHttp cookie jar for the download fragment. It sends the fragment's cookie list with each
 * request and drops response cookies.
 */
package photo.appzone.storysave;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

class SessionCookieStore implements CookieJar {
    final DownloadFragment fragment;

    SessionCookieStore(DownloadFragment downloadFragment) {
        this.fragment = downloadFragment;
    }

    @Override
    public void saveFromResponse(HttpUrl url_b, List<Cookie> list) {
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url_b) {
        // The fragment's current list goes out unchanged, so changes to it apply to later
        // requests.
        return fragment.cookies;
    }
}
