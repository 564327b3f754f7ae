package photo.appzone.storysave;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

class HighlightListProvider implements CookieJar {
    final HeighLightStory_shower activity;

    HighlightListProvider(HeighLightStory_shower heighLightStory_shower) {
        activity = heighLightStory_shower;
    }

    /**
     * Returns activity.cookies itself for any argument. The other overload ignores the list it
     * is given.
     */
    public List<Cookie> loadForRequest(HttpUrl b) {
        return activity.cookies;
    }

    public void saveFromResponse(HttpUrl b, List<Cookie> list) {
    }
}
