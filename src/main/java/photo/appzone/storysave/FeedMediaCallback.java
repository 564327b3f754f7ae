/*
 * Handles the OkHttp response for a single media lookup and settles feed.downloadUrl before any UI
 * work. It runs on OkHttp's callback thread, so every view step is posted through
 * feed.runOnUiThread. A successful body is parsed as JSON, and the src of the last
 * graphql.shortcode_media.display_resources entry becomes the download URL; a missing level or an
 * empty array falls back to fallbackUrl. Failures, non-success codes and read or parse errors all
 * post SetDownloadUrlRunnable instead.
 */
package photo.appzone.storysave;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FeedMediaCallback implements Callback {
    final SavedFeed feed;
    final String fallbackUrl;
    final String mediaCode;
    /**
     * mediaCode, items and index are not read here; they travel with this callback into the
     * runnables it posts.
     */
    final ArrayList items;
    final int index;

    FeedMediaCallback(SavedFeed savedFeed, String fallbackUrl, String mediaCode, ArrayList items, int index) {
        this.feed = savedFeed;
        this.fallbackUrl = fallbackUrl;
        this.mediaCode = mediaCode;
        this.items = items;
        this.index = index;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Posted before the status check, so it runs for every response that arrives, successful
        // or not.
        this.feed.runOnUiThread(new EmptyRunnable(this));
        if (response.isSuccessful()) {
            try {
                String body = new String(response.body().bytes());
                System.out.println("response fullversion = :" + body);
                // A finishing feed skips parsing and gets ConnectionErrorToastRunnable instead.
                if (!this.feed.isFinishing()) {
                    JSONObject root = new JSONObject(body);
                    if (!root.has("graphql")) {
                        this.feed.downloadUrl = this.fallbackUrl;
                    } else if (root.getJSONObject("graphql").has("shortcode_media")) {
                        JSONObject media = root.getJSONObject("graphql").getJSONObject("shortcode_media");
                        if (media.has("display_resources")) {
                            JSONArray resources = media.getJSONArray("display_resources");
                            if (resources.length() > 0) {
                                // Takes the last entry, so with three resources that is index 2.
                                JSONObject largest = resources.getJSONObject(resources.length() - 1);
                                this.feed.downloadUrl = largest.getString("src");
                                System.out.println("download_url : " + this.feed.downloadUrl);
                            } else {
                                this.feed.downloadUrl = this.fallbackUrl;
                            }
                        } else {
                            this.feed.downloadUrl = this.fallbackUrl;
                        }
                    } else {
                        this.feed.downloadUrl = this.fallbackUrl;
                    }
                    // Posted only after downloadUrl is assigned, so the runnable sees the chosen
                    // URL.
                    this.feed.runOnUiThread(new DownloadUrlRunnable(this));
                    System.out.println("display_url : " + this.feed.downloadUrl);
                    return;
                }
                this.feed.runOnUiThread(new ConnectionErrorToastRunnable(this));
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                this.feed.runOnUiThread(new SetDownloadUrlRunnable(this));
            }
        } else {
            response.close();
            this.feed.runOnUiThread(new SetDownloadUrlRunnable(this));
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.feed.runOnUiThread(new SetDownloadUrlRunnable(this));
    }
}
