package photo.appzone.storysave;

import java.util.List;

/**
 * Returns the activity's cookies list for every g.B. Lists passed to the second a() are ignored.
 */
class MydrawerDataSource implements g.s {
    final MydrawerActivity activity;

    MydrawerDataSource(MydrawerActivity mydrawerActivity) {
        this.activity = mydrawerActivity;
    }

    @Override // g.s
    public List<g.q> a(g.B b) {
        return this.activity.cookies;
    }

    @Override // g.s
    public void a(g.B b, List<g.q> list) {
    }
}
