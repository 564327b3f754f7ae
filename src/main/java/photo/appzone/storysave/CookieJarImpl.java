package photo.appzone.storysave;

import java.util.List;

class CookieJarImpl implements g.s {
    final StoryFragment feed;

    CookieJarImpl(StoryFragment storyFragment) {
        feed = storyFragment;
    }

    @Override
    public List<g.q> a(g.B b) {
        // Hands out the fragment's own cookies list, not a copy.
        return feed.cookies;
    }

    @Override
    public void a(g.B b, List<g.q> list) {
    }
}
