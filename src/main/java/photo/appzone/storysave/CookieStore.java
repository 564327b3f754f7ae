/*
 * An OkHttp cookie jar for the story fragment. It sends the fragment's cookie list with each
 * request and drops every cookie from responses.
 */
package photo.appzone.storysave;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

class CookieStore implements CookieJar {
    final StoryFragment fragment;

    CookieStore(StoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void saveFromResponse(HttpUrl url_b, List<Cookie> list) {
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url_b) {
        // Returns the fragment's list as it stands when the request starts, so a change to that
        // list affects later requests.
        return fragment.cookies;
    }
}
