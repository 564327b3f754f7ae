/*
 * Cookie jar that sends the fragment's cookie list with every request, whatever the URL, and
 * ignores cookies set by responses.
 */
package photo.appzone.storysave;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

class CookieJarCopy implements CookieJar {
    final StoryFragment feed;

    CookieJarCopy(StoryFragment storyFragment) {
        feed = storyFragment;
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl b) {
        return feed.cookies;
    }

    @Override
    public void saveFromResponse(HttpUrl b, List<Cookie> list) {
    }
}
