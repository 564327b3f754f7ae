package photo.appzone.storysave;

import java.util.List;

class HighlightListProvider implements g.s {
    final HeighLightStory_shower activity;

    HighlightListProvider(HeighLightStory_shower heighLightStory_shower) {
        activity = heighLightStory_shower;
    }

    /**
     * Returns activity.storyList itself for any argument. The other overload ignores the list it
     * is given.
     */
    public List<g.q> a(g.B b) {
        return activity.storyList;
    }

    public void a(g.B b, List<g.q> list) {
    }
}
