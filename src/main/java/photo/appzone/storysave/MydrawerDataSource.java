package photo.appzone.storysave;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Returns the activity's cookies list for every HttpUrl. Lists passed to saveFromResponse() are ignored.
 */
class MydrawerDataSource implements CookieJar {
    final MydrawerActivity activity;

    MydrawerDataSource(MydrawerActivity mydrawerActivity) {
        this.activity = mydrawerActivity;
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl b) {
        return this.activity.cookies;
    }

    @Override
    public void saveFromResponse(HttpUrl b, List<Cookie> list) {
    }
}
