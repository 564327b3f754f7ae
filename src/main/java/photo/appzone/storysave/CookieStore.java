package photo.appzone.storysave;

import java.util.List;

class CookieStore implements g.s {
    final StoryFragment fragment;

    CookieStore(StoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Stores nothing it receives. The lookup returns fragment.cookies for every URL.
     */
    @Override
    public void a(g.B url_b, List<g.q> list) {
    }

    @Override
    public List<g.q> a(g.B url_b) {
        return fragment.cookies;
    }
}
