package photo.appzone.storysave;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

class SearchCloseListener implements MaterialSearchView.SearchViewListener {
    final ActivitySearch activity;

    SearchCloseListener(ActivitySearch activity) {
        this.activity = activity;
    }

    public void a() {
    }

    /**
     * b() finishes the activity, and a() does nothing.
     */
    public void b() {
        activity.finish();
    }
}
