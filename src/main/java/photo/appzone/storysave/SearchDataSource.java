package photo.appzone.storysave;

import java.util.List;

/**
 * Returns activity.cookies for any request; the list passed to the second a() is ignored.
 */
class SearchDataSource implements g.s {
    final ActivitySearch activity;

    SearchDataSource(ActivitySearch activity) {
        this.activity = activity;
    }

    @Override
    public List<g.q> a(g.B b) {
        return activity.cookies;
    }

    @Override
    public void a(g.B b, List<g.q> list) {
    }
}
