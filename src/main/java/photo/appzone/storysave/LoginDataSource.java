package photo.appzone.storysave;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Returns login.cookies for any request; the list passed to saveFromResponse() is ignored.
 */
class LoginDataSource implements CookieJar {
    final WebFacebookLogin login;

    LoginDataSource(WebFacebookLogin login) {
        this.login = login;
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl b) {
        return login.cookies;
    }

    @Override
    public void saveFromResponse(HttpUrl b, List<Cookie> list) {
    }
}
