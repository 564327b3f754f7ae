package photo.appzone.storysave;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

class HighlightDataSource implements CookieJar {
    final HeighLightStory_shower shower;

    HighlightDataSource(HeighLightStory_shower shower) {
        this.shower = shower;
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl b) {
        // Returns shower.cookies for any request; the list passed to saveFromResponse() is ignored.
        return shower.cookies;
    }

    @Override
    public void saveFromResponse(HttpUrl b, List<Cookie> list) {
    }
}
