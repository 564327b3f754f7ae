package photo.appzone.storysave;

import java.util.List;

class AlbumDataSource implements g.s {
    final AlbumActivity activity;

    AlbumDataSource(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<g.q> a(g.B b) {
        // Returns activity.cookies for any request; the list passed to the second a() is ignored.
        return activity.cookies;
    }

    @Override
    public void a(g.B b, List<g.q> list) {
    }
}
