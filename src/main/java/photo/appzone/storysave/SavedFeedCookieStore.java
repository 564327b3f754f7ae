package photo.appzone.storysave;

import java.util.List;

/**
 * Returns the feed's shared cookie list for every url and ignores cookies handed back.
 */
class SavedFeedCookieStore implements g.s {
    final SavedFeed feed;

    SavedFeedCookieStore(SavedFeed feed) {
        this.feed = feed;
    }

    @Override
    public List<g.q> a(g.B url) {
        return this.feed.cookies;
    }

    @Override
    public void a(g.B url, List<g.q> cookies) {
    }
}
