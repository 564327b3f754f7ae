package photo.appzone.storysave;

import java.util.List;

class SessionCookieStore implements g.s {
    final DownloadFragment fragment;

    SessionCookieStore(DownloadFragment downloadFragment) {
        this.fragment = downloadFragment;
    }

    /**
     * Stores nothing it receives. The lookup returns the download fragment's cookies for any URL.
     */
    @Override
    public void a(g.B url_b, List<g.q> list) {
    }

    @Override
    public List<g.q> a(g.B url_b) {
        return fragment.cookies;
    }
}
