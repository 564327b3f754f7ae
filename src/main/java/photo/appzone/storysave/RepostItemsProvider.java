package photo.appzone.storysave;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

class RepostItemsProvider implements CookieJar {
    final Repost repost;

    RepostItemsProvider(Repost repost) {
        this.repost = repost;
    }

    /**
     * Returns the repost screen's cookie list for any url. The saveFromResponse below ignores what
     * it is given.
     */
    public List<Cookie> loadForRequest(HttpUrl url) {
        return this.repost.cookies;
    }

    public void saveFromResponse(HttpUrl url, List<Cookie> list) {
    }
}
