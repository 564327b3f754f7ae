package photo.appzone.storysave;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

class AlbumDataSource implements CookieJar {
    final AlbumActivity activity;

    AlbumDataSource(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl b) {
        // Returns activity.cookies for any request; the list passed to saveFromResponse is ignored.
        return activity.cookies;
    }

    @Override
    public void saveFromResponse(HttpUrl b, List<Cookie> list) {
    }
}
