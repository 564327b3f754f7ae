package photo.appzone.storysave;

import java.util.List;

class LoadedListProvider implements g.s {
    final AppState owner;

    LoadedListProvider(AppState fragment) {
        this.owner = fragment;
    }

    /**
     * Returns the owner's cookie list for any url. The two-argument a below ignores what it is
     * given.
     */
    public List<g.q> a(g.B url) {
        return this.owner.cookies;
    }

    public void a(g.B url, List<g.q> list) {
    }
}
