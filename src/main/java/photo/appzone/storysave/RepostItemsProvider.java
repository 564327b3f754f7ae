package photo.appzone.storysave;

import java.util.List;

class RepostItemsProvider implements g.s {
    final Repost repost;

    RepostItemsProvider(Repost repost) {
        this.repost = repost;
    }

    /**
     * Returns the repost screen's cookie list for any url. The two-argument a below ignores what
     * it is given.
     */
    public List<g.q> a(g.B url) {
        return this.repost.cookies;
    }

    public void a(g.B url, List<g.q> list) {
    }
}
