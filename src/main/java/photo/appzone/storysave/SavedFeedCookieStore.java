/*
 * OkHttp cookie jar that returns the SavedFeed's cookie list for every URL; cookies set by
 * responses are dropped.
 */
package photo.appzone.storysave;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

class SavedFeedCookieStore implements CookieJar {
    final SavedFeed feed;

    SavedFeedCookieStore(SavedFeed feed) {
        this.feed = feed;
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return this.feed.cookies;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
    }
}
