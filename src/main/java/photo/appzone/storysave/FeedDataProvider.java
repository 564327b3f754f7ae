/*
 * Cookie jar that ignores every cookie a response sets and returns feed.cookies for each request.
 * Because it reads the field on each call, it picks up whatever list the feed holds at that
 * moment.
 */
package photo.appzone.storysave;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

class FeedDataProvider implements CookieJar {
    final SavedFeed feed;

    FeedDataProvider(SavedFeed savedFeed) {
        this.feed = savedFeed;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> list) {
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return this.feed.cookies;
    }
}
