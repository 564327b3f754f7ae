/*
 * OkHttp callback for a profile request from UserProfileActivity. onResponse parses the body as
 * JSON and reads values from graphql.user: the picture URL, the media, follower and following
 * counts, the user name and the full name. It hands them to ProfileBindRunnable on the UI thread.
 * Missing keys or read errors are only printed, and request failures are ignored, so no binding
 * happens.
 */
package photo.appzone.storysave;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class UserProfileCallback implements Callback {
    final UserProfileActivity activity;

    UserProfileCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            JSONObject jSONObject = new JSONObject(response.body().string()).getJSONObject("graphql").getJSONObject("user");
            JSONObject jSONObject2 = jSONObject.getJSONObject("edge_followed_by");
            JSONObject jSONObject3 = jSONObject.getJSONObject("edge_follow");
            String string = jSONObject.getString("profile_pic_url");
            int i = jSONObject.getJSONObject("edge_owner_to_timeline_media").getInt("count");
            int i2 = jSONObject2.getInt("count");
            int i3 = jSONObject3.getInt("count");
            String userName = jSONObject.getString("username");
            String fullName = jSONObject.getString("full_name");
            if (this.activity != null) {
                // onResponse runs on an OkHttp background thread, so the view update is posted to
                // the UI thread.
                this.activity.runOnUiThread(new ProfileBindRunnable(this, string, i, i2, i3, userName, fullName));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }
}
