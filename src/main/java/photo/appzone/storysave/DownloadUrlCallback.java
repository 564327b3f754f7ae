/*
 * Handles the OkHttp response for one item of a sequential download batch run by StoryFragment. It
 * picks the last display_resources src from the JSON body, or the original url when any level is
 * missing, and stores it in the fragment's downloadUrl field. DownloadUrlUpdater then reads that
 * field on the UI thread, downloads it and asks the fragment for item index + 1. Read or parse
 * errors and unsuccessful responses go through DownloadUrlRunnable2, which downloads the original
 * url. Network failures go to RetryOnFailure.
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

public class DownloadUrlCallback implements Callback {
    final StoryFragment owner;
    final String url;
    /**
     * fileName is the target file name for this item; items and index are handed back to
     * downloadNext so the batch resumes at index + 1.
     */
    final String fileName;
    final ArrayList items;
    final int index;

    DownloadUrlCallback(StoryFragment appSettings, String str, String str2, ArrayList arrayList, int i) {
        owner = appSettings;
        url = str;
        fileName = str2;
        items = arrayList;
        index = i;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // NoOpTask is posted on every response, successful or not, whenever the fragment still has
        // an activity.
        if (owner.getActivity() != null)
            owner.getActivity().runOnUiThread(new NoOpTask(this));

        if (response.isSuccessful()) {

            try {
                // body().string() reads the whole body, and an IOException here goes to the catch
                // below.
                final String responseString = response.body().string();

                System.out.println("response fullversion = :" + responseString);


                // A detached fragment or a finishing activity skips parsing; a finishing one posts
                // the offline toast. downloadNext is not called, so the batch stops here.
                if (owner.getActivity() != null && !owner.getActivity().isFinishing()) {
                    // A malformed body throws JSONException: the original url is downloaded
                    // instead and the batch continues.
                    JSONObject jsonObject = new JSONObject(responseString);
                    // Take the last (largest) display resource, falling back to the original url
                    if (jsonObject.has("graphql")) {
                        JSONObject graphqlObject = jsonObject.getJSONObject("graphql");
                        if (graphqlObject.has("shortcode_media")) {
                            JSONObject mediaObject = graphqlObject.getJSONObject("shortcode_media");
                            if (mediaObject.has("display_resources")) {
                                JSONArray resourceArray = mediaObject.getJSONArray("display_resources");
                                // With an empty array, length() - 1 would be -1, so the original
                                // url is used instead. With three entries, the entry at index 2 is
                                // taken.
                                if (resourceArray.length() > 0) {
                                    JSONObject lastObject = resourceArray.getJSONObject(resourceArray.length() - 1);
                                    // If the chosen entry has no src, getString throws a
                                    // JSONException and the item falls back to the original url.
                                    owner.downloadUrl = lastObject.getString("src");
                                    System.out.println("download_url : " + owner.downloadUrl);

                                } else {
                                    owner.downloadUrl = url;
                                }
                            } else {
                                owner.downloadUrl = url;
                            }

                        } else {
                            owner.downloadUrl = url;
                        }

                    } else {
                        owner.downloadUrl = url;
                    }

                    // The download and the advance to the next item both run on the UI thread. If
                    // the activity has gone by now, neither runs and the batch stops.
                    if (owner.getActivity() != null)
                        owner.getActivity().runOnUiThread(new DownloadUrlUpdater(this));
                    System.out.println("display_url : " + owner.downloadUrl);
                } else {
                    if (owner.getActivity() != null)
                        owner.getActivity().runOnUiThread(new NoInternetToast(this));
                }


            } catch (IOException | JSONException e) {
                e.printStackTrace();
                if (owner.getActivity() != null)
                    owner.getActivity().runOnUiThread(new DownloadUrlRunnable2(this));
            }
        } else {
            // The body is never read on this path, so the response is closed here.
            response.close();
            // When isSuccessful() is false, the original url is downloaded without parsing and the
            // batch still continues.
            if (owner.getActivity() != null)
                owner.getActivity().runOnUiThread(new DownloadUrlRunnable2(this));
        }
    }

    @Override
    public void onFailure(Call call, IOException ex) {
        // Only the exception message is passed on; whether the batch continues depends on
        // RetryOnFailure.
        if (owner.getActivity() != null)
            owner.getActivity().runOnUiThread(new RetryOnFailure(this, ex.getMessage()));
    }


}
