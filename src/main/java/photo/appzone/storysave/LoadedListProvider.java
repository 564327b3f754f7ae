package photo.appzone.storysave;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

class LoadedListProvider implements CookieJar {
    final AppState owner;

    LoadedListProvider(AppState fragment) {
        this.owner = fragment;
    }

    /**
     * Returns the owner's cookie list for any url. saveFromResponse below ignores what it is
     * given.
     */
    public List<Cookie> loadForRequest(HttpUrl url) {
        return this.owner.cookies;
    }

    public void saveFromResponse(HttpUrl url, List<Cookie> list) {
    }
}
