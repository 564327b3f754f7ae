package photo.appzone.storysave;

import java.util.List;

/**
 * Uses the feed's shared cookie list for every request.
 */
class SavedFeedCookieJar implements g.s {
    final SavedFeed feed;

    SavedFeedCookieJar(SavedFeed feed) {
        this.feed = feed;
    }

    @Override
    public List<g.q> a(g.B url) {
        // The same list is returned regardless of url.
        return this.feed.cookies;
    }

    @Override
    public void a(g.B url, List<g.q> cookies) {
    }
}
