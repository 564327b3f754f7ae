package photo.appzone.storysave;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Returns activity.cookies for any request; the list passed to saveFromResponse() is ignored.
 */
class SearchDataSource implements CookieJar {
    final ActivitySearch activity;

    SearchDataSource(ActivitySearch activity) {
        this.activity = activity;
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl b) {
        return activity.cookies;
    }

    @Override
    public void saveFromResponse(HttpUrl b, List<Cookie> list) {
    }
}
