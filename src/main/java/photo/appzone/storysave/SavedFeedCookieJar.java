/*
 * OkHttp cookie jar that sends the SavedFeed's cookies with every request, whatever the URL, and
 * discards cookies from responses.
 */
package photo.appzone.storysave;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

class SavedFeedCookieJar implements CookieJar {
    final SavedFeed feed;

    SavedFeedCookieJar(SavedFeed feed) {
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
