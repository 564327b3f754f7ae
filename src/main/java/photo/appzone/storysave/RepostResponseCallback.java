/*
 * Handles the OkHttp response for a Repost lookup. A successful body is parsed, and the last
 * display resource's src, config_width and config_height are stored on the activity; the
 * activity's own url is used when any level is missing. HideRecyclerTask is posted first on every
 * response. Read or parse errors and unsuccessful responses post ResetRepostTask, and network
 * failures post RepostFailureRunnable with the exception message. Values from a successful parse
 * are written on the OkHttp callback thread, and no further UI task is posted after them here.
 */
package photo.appzone.storysave;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepostResponseCallback implements Callback {
    final Repost activity;

    RepostResponseCallback(Repost repost) {
        activity = repost;
    }

    @Override
    public void onResponse(Call call, final Response response) {
        activity.runOnUiThread(new HideRecyclerTask(this));
       if (response.isSuccessful()) {

            try {
                // body().string() reads the whole body; an IOException here leads to
                // ResetRepostTask.
                final String responseString = response.body().string();

                System.out.println("response fullversion = :" + responseString);


                // A finishing activity is not parsed. ShowNoInternetToast2 is posted instead.
                if (!activity.isFinishing()) {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Take the last (largest) display resource, falling back to the original url
                    if (jsonObject.has("graphql")) {
                        JSONObject graphqlObject = jsonObject.getJSONObject("graphql");
                        if (graphqlObject.has("shortcode_media")) {
                            JSONObject mediaObject = graphqlObject.getJSONObject("shortcode_media");
                            if (mediaObject.has("display_resources")) {
                                JSONArray resourceArray = mediaObject.getJSONArray("display_resources");
                                // With three entries the entry at index 2 is used. An empty array
                                // would give index -1, so the activity's url is used instead.
                                if (resourceArray.length() > 0) {
                                    JSONObject lastObject = resourceArray.getJSONObject(resourceArray.length() - 1);
                                    activity.alternateUrl = lastObject.getString("src");
                                    // Width and height are set only in this branch; on any
                                    // fallback they keep their previous values.
                                    activity.width = Integer.parseInt(lastObject.getString("config_width"));
                                    activity.height = Integer.parseInt(lastObject.getString("config_height"));
                                }else{
                                    activity.alternateUrl = activity.url;
                                }
                            }else{
                                activity.alternateUrl = activity.url;
                            }

                        }else{
                            activity.alternateUrl = activity.url;
                        }

                    }else{
                        activity.alternateUrl = activity.url;
                    }


                    System.out.println("display_url : " + activity.alternateUrl);
                }else {
                    activity.runOnUiThread(new ShowNoInternetToast2(this));
                }


            } catch (IOException | JSONException e) {
                e.printStackTrace();
                activity.runOnUiThread(new ResetRepostTask(this));
            }
        } else {
            // The body is not read on this path, so the response is closed before the reset is
            // posted.
            response.close();
           activity.runOnUiThread(new ResetRepostTask(this));
        }
    }

    @Override
    public void onFailure(Call call, IOException ex) {
        // Only the exception message reaches the UI-thread handler.
        activity.runOnUiThread(new RepostFailureRunnable(this, ex.getMessage()));
    }


}
