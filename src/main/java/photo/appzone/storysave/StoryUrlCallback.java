/*
 * Resolves a media URL for DownloadFragment from an HTTP reply. A successful body is parsed as
 * JSON, and the src of the last entry in graphql.shortcode_media.display_resources is used; if any
 * level is missing, fallbackUrl is used instead. The result goes into host.downloadUrl. Follow-up
 * work is posted to the UI thread as runnables built with this callback, which carries the label,
 * the item list and the index. A network failure posts a retry runnable with the error message
 * instead.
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

/** Callback that resolves the full-size download URL of a post, falling back to the given URL. */
class StoryUrlCallback implements Callback {
    /**
     * The fragment whose downloadUrl is written and whose activity runs every runnable posted from
     * here.
     */
    final DownloadFragment host;
    /**
     * Used whenever a parsed reply does not yield a display resource.
     */
    final String fallbackUrl;
    final String label;
    /**
     * The item list and the current position in it, carried on to the runnables posted from here.
     */
    final ArrayList items;
    final int index;

    StoryUrlCallback(DownloadFragment host, String fallbackUrl, String label, ArrayList items, int index) {
        this.host = host;
        this.fallbackUrl = fallbackUrl;
        this.label = label;
        this.items = items;
        this.index = index;
    }

    /**
     * host.getActivity() is read again and null-checked before each use, because it can be null when this
     * reply arrives.
     */
    @Override
    public void onResponse(Call call, Response response) {
        if (this.host.getActivity() != null) {
            // Posted before the response is examined, on every reply that arrives while the
            // fragment has an activity.
            this.host.getActivity().runOnUiThread(new PlaceholderRunnable(this));
        }
        // A non-2xx reply skips parsing: its body is closed and SetUrlRunnable is posted.
        if (response.isSuccessful()) {
            // Stays empty if the body cannot be read. The JSON parse below then throws
            // JSONException, which is caught, so the fallback URL is downloaded.
            String outp = "";
            try {
                outp = response.body().string();
                System.out.println("response fullversion = :" + outp);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // If host.getActivity() is null or finishing, nothing is parsed and downloadUrl keeps its
                // old value.
                if (this.host.getActivity() == null || this.host.getActivity().isFinishing()) {
                    if (this.host.getActivity() != null) {
                        this.host.getActivity().runOnUiThread(new NoInternetToastRunnable(this));
                    }
                    return;
                }
                JSONObject storie = new JSONObject(outp);
                if (storie.has("graphql")) {
                    JSONObject graphql = storie.getJSONObject("graphql");
                    if (graphql.has("shortcode_media")) {
                        JSONObject media = graphql.getJSONObject("shortcode_media");
                        if (media.has("display_resources")) {
                            JSONArray displayList = media.getJSONArray("display_resources");
                            if (displayList.length() > 0) {
                                // With three display_resources entries, index 2 is read; an empty
                                // array uses fallbackUrl instead.
                                JSONObject object = displayList.getJSONObject(displayList.length() - 1);
                                this.host.downloadUrl = object.getString("src");
                                System.out.println("download_url : " + this.host.downloadUrl);
                            } else {
                                this.host.downloadUrl = this.fallbackUrl;
                            }
                        } else {
                            this.host.downloadUrl = this.fallbackUrl;
                        }
                    } else {
                        this.host.downloadUrl = this.fallbackUrl;
                    }
                } else {
                    this.host.downloadUrl = this.fallbackUrl;
                }
                // Posted only after one of the branches above has set downloadUrl.
                if (this.host.getActivity() != null) {
                    this.host.getActivity().runOnUiThread(new DownloadUrlRetryRunnable(this));
                }
                System.out.println("display_url : " + this.host.downloadUrl);
            } catch (JSONException f) {
                f.printStackTrace();
                if (this.host.getActivity() != null) {
                    this.host.getActivity().runOnUiThread(new SetUrlRunnable(this));
                }
            }
        } else {
            // The body of an unsuccessful reply is never read, so it is closed to release the
            // connection.
            response.close();
            if (this.host.getActivity() != null) {
                this.host.getActivity().runOnUiThread(new SetUrlRunnable(this));
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException t) {
        if (this.host.getActivity() != null) {
            // Only the exception's message is passed on, not the exception itself.
            this.host.getActivity().runOnUiThread(new RetryDownloadRunnable(this, t.getMessage()));
        }
    }
}
