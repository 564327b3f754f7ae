package photo.appzone.storysave;

import java.util.List;

/**
 * Cookies from responses are dropped. Every request sends fragment.cookies.
 */
class AppCookieJar implements g.s {
    final DownloadFragment fragment;

    AppCookieJar(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(g.B url, List<g.q> cookies) {

    }

    @Override
    public List<g.q> a(g.B url) {
        return fragment.cookies;
    }
}
