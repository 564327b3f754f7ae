/*
 * Feeds text from the material search view into ActivitySearch. Typing stores the text with spaces
 * removed as both userName and searchTerm and sets isSearching. Submitting while online repeats
 * that step. If the term is non-empty and text was typed since the last search, it builds the
 * top-search URL, calls fetchUsers() and shows the term as the toolbar title.
 */
package photo.appzone.storysave;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

class SearchQueryListener implements MaterialSearchView.OnQueryTextListener {
    final ActivitySearch activity;

    SearchQueryListener(ActivitySearch activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty text returns false and leaves isSearching and the stored terms unchanged.
        if (newText.length() <= 0) {
            return false;
        }
        activity.isSearching = true;
        activity.userName = newText.trim();
        // Example: " ab cd " trims to "ab cd" and then becomes "abcd"; inner spaces are removed
        // too, not just the ends.
        activity.userName = activity.userName.replace(" ", "");
        activity.searchTerm = newText.trim();
        activity.searchTerm = activity.searchTerm.replace(" ", "");
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // query keeps the raw submitted text even when offline, before any normalising.
        activity.query = query;
        if (activity.isNetworkAvailable()) {
            activity.searchView.clearFocus();
            activity.userName = query.trim();
            activity.userName = activity.userName.replace(" ", "");
            activity.searchTerm = query.trim();
            activity.searchTerm = activity.searchTerm.replace(" ", "");
            if (!(activity.searchTerm == null || activity.searchTerm.length() == 0)) {
                // isSearching is set only by onQueryTextChange and is cleared here, so submitting
                // the same text twice without typing fetches once.
                if (activity.isSearching) {
                    activity.loadMore = true;
                    activity.isSearching = false;
                    activity.uploadProgress.setVisibility(View.VISIBLE);
                    // Uri.encode escapes the term so that characters such as & or # cannot break
                    // the query string.
                    activity.url = "https://www.instagram.com/web/search/topsearch/?context=blended&query=" + Uri.encode(activity.searchTerm);
                    activity.fetchUsers();
                    activity.toolbar.setTitle("");
                    activity.toolbarTitle.setText(activity.searchTerm);
                    activity.searchTerm = "";
                }
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
