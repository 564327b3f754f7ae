package photo.appzone.storysave;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Supplies the activity's cookies list itself for every HttpUrl. Lists passed to saveFromResponse()
 * are ignored.
 */
class UserProfileListSource implements CookieJar {
    final UserProfileActivity activity;

    UserProfileListSource(UserProfileActivity userProfileActivity) {
        this.activity = userProfileActivity;
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl b) {
        return this.activity.cookies;
    }

    @Override
    public void saveFromResponse(HttpUrl b, List<Cookie> list) {
    }
}
