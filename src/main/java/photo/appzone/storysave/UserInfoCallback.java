/*
 * Handles the reply to the user-details request made during web sign-in. A parsed "user" object
 * hands its four fields to the activity's UI thread to save the session. A network failure, or a
 * reply missing the object or any of its keys, posts the login error instead. Both paths go
 * through runOnUiThread because OkHttp runs enqueued callbacks off the main thread.
 */
package photo.appzone.storysave;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the signed-in user's details ({"user":{pk, username, full_name, profile_pic_url}}). A reply
 * without them, such as the service's error message, counts as a failed sign-in.
 */
class UserInfoCallback implements Callback {
    final WebFacebookLogin activity;

    UserInfoCallback(WebFacebookLogin webFacebookLogin) {
        this.activity = webFacebookLogin;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        this.activity.runOnUiThread(new LoginErrorRunnable(this.activity));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            // getJSONObject throws JSONException when "user" is absent, and so does each getString
            // for a missing key, which routes to the error branch.
            JSONObject user = new JSONObject(response.body().string()).getJSONObject("user");
            this.activity.runOnUiThread(new SaveSessionRunnable(this.activity, user.getString("pk"),
                    user.getString("username"), user.getString("full_name"), user.getString("profile_pic_url")));
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.runOnUiThread(new LoginErrorRunnable(this.activity));
        }
    }
}
