/*
 * OkHttp callback that picks the download URL for one highlight item and then continues the
 * download chain. On a readable successful response, it walks graphql, shortcode_media and
 * display_resources and takes the src of the last entry. It falls back to fallbackUrl when any of
 * those levels is missing or the array is empty. HighlightDownloadUrlRunnable then downloads the
 * result on the UI thread and moves to position + 1. Unsuccessful or unreadable responses go
 * through SetDisplayUrlRunnable, and network failures go through RetryFailureRunnable. When the
 * activity is finishing, only a toast runnable is posted.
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

class ProfileResponseCallback implements Callback {
    final HeighLightStory_shower shower;
    final String fallbackUrl;
    final String caption;
    /**
     * items is the whole download queue and position is the index being handled; the posted
     * runnables resume at position + 1.
     */
    final ArrayList items;
    final int position;

    ProfileResponseCallback(HeighLightStory_shower shower, String fallbackUrl, String caption, ArrayList items, int position) {
        this.shower = shower;
        this.fallbackUrl = fallbackUrl;
        this.caption = caption;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Posted first on every response; IdleRunnable does nothing.
        shower.runOnUiThread(new IdleRunnable(this));

        // When isSuccessful() is false or the body can't be read or parsed, SetDisplayUrlRunnable
        // downloads fallbackUrl instead.
        if (response.isSuccessful()) {
            try {
                String responseStr = response.body().string();
                System.out.println("response fullversion = :" + responseStr);

                // While the activity is finishing, the JSON is not parsed and no further download
                // is chained from this response.
                if (!shower.isFinishing()) {
                    JSONObject jSONObject = new JSONObject(responseStr);

                    if (jSONObject.has("graphql")) {
                        JSONObject jSONObject2 = jSONObject.getJSONObject("graphql");

                        if (jSONObject2.has("shortcode_media")) {
                            JSONObject jSONObject3 = jSONObject2.getJSONObject("shortcode_media");

                            if (jSONObject3.has("display_resources")) {
                                JSONArray jSONArray = jSONObject3.getJSONArray("display_resources");

                                if (jSONArray.length() > 0) {
                                    // Takes the last array entry; for example, with three entries
                                    // it reads index 2.
                                    JSONObject jSONObject4 = jSONArray.getJSONObject(jSONArray.length() - 1);
                                    shower.downloadUrl = jSONObject4.getString("src");
                                    System.out.println("download_url : " + shower.downloadUrl);
                                } else {
                                    shower.downloadUrl = fallbackUrl;
                                }
                            } else {
                                shower.downloadUrl = fallbackUrl;
                            }
                        } else {
                            shower.downloadUrl = fallbackUrl;
                        }
                    } else {
                        shower.downloadUrl = fallbackUrl;
                    }

                    shower.runOnUiThread(new HighlightDownloadUrlRunnable(this));
                    System.out.println("display_url : " + shower.downloadUrl);
                } else {
                    // This runnable only shows a toast, and only when the network is down.
                    shower.runOnUiThread(new ShowInternetToastRunnable(this));
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                shower.runOnUiThread(new SetDisplayUrlRunnable(this));
            }
        } else {
            // The body is never read on this path, so the response is closed here before falling
            // back.
            response.close();
            shower.runOnUiThread(new SetDisplayUrlRunnable(this));
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The runnable receives only the error message, not the exception.
        shower.runOnUiThread(new RetryFailureRunnable(this, e.getMessage()));
    }
}
