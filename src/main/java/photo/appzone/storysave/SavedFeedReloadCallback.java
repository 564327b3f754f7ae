package photo.appzone.storysave;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the saved-feed reload. The only UI work it posts is for the empty case and for errors.
 */
class SavedFeedReloadCallback implements Callback {

    final SavedFeed activity;

    SavedFeedReloadCallback(SavedFeed savedFeed) {
        activity = savedFeed;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response != null) {
            try {
                String responseString = response.body().string();
                System.out.println("reload_response-->" + responseString);

                // A body without an "items" array throws JSONException, which hides the loading
                // view.
                JSONObject jsonObject3 = new JSONObject(responseString);
                JSONArray items = jsonObject3.getJSONArray("items");
                if (items.length() > 0) {

                    // parseFeed is called directly here, not through runOnUiThread.
                    activity.parseFeed(responseString);
                } else {
                    activity.runOnUiThread(new SavedFeedEmptyRunnable(this));
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                activity.runOnUiThread(new SavedFeedErrorRunnable(this));
            }


        } else {
            System.out.println("No response :");
        }
    }

    @Override
    public void onFailure(Call call, IOException ex) {
        activity.runOnUiThread(new SavedFeedErrorRunnable(this));
    }
}
