package photo.appzone.storysave;

import java.util.List;

class DownloadListProvider implements g.s {
    final AppState downloads;

    DownloadListProvider(AppState appState) {
        this.downloads = appState;
    }

    /**
     * Returns AppState's storyList itself for any argument. The other overload discards the list
     * it receives.
     */
    public List<g.q> a(g.B b) {
        return downloads.storyList;
    }

    public void a(g.B b, List<g.q> list) {
    }
}
