package photo.appzone.storysave;

import java.util.List;

class HighlightDataSource implements g.s {
    final HeighLightStory_shower shower;

    HighlightDataSource(HeighLightStory_shower shower) {
        this.shower = shower;
    }

    @Override
    public List<g.q> a(g.B b) {
        // Returns shower.cookies for any request; the list passed to the second a() is ignored.
        return shower.cookies;
    }

    @Override
    public void a(g.B b, List<g.q> list) {
    }
}
