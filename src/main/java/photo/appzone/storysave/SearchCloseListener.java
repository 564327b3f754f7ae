/*
 * Listens to the material search view's show and hide events for ActivitySearch and keeps that
 * activity so it can end it.
 */
package photo.appzone.storysave;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

class SearchCloseListener implements MaterialSearchView.SearchViewListener {
    final ActivitySearch activity;

    SearchCloseListener(ActivitySearch activity) {
        this.activity = activity;
    }

    public void onSearchViewShown() {
    }

    /**
     * onSearchViewClosed() finishes the activity, and onSearchViewShown() does nothing.
     */
    public void onSearchViewClosed() {
        activity.finish();
    }
}
