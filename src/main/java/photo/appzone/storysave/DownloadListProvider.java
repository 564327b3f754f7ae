/*
 * Supplies OkHttp with cookies from AppState.storyList, returning that same list for every URL,
 * and discards any cookies sent back in responses.
 */
package photo.appzone.storysave;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

class DownloadListProvider implements CookieJar {
    final AppState downloads;

    DownloadListProvider(AppState appState) {
        this.downloads = appState;
    }

    public List<Cookie> loadForRequest(HttpUrl b) {
        return downloads.storyList;
    }

    public void saveFromResponse(HttpUrl b, List<Cookie> list) {
    }
}
