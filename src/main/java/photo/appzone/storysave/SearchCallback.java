package photo.appzone.storysave;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the topsearch reply's users into activity.users, then shows them, or the empty state when
 * there are none or the reply can't be read.
 */
class SearchCallback implements Callback {
    final ActivitySearch activity;

    SearchCallback(ActivitySearch activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        ArrayList<UserProfile> users = new ArrayList<>();
        try {
            JSONArray list = new JSONObject(response.body().string()).getJSONArray("users");
            for (int i = 0; i < list.length(); i++) {
                JSONObject user = list.getJSONObject(i).getJSONObject("user");
                UserProfile profile = new UserProfile();
                profile.setUserId(user.getString("pk"));
                profile.setNickname(user.getString("username"));
                profile.setFullName(user.getString("full_name"));
                profile.setProfilePicUrl(user.getString("profile_pic_url"));
                users.add(profile);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        this.activity.users = users;
        if (users.size() > 0) {
            this.activity.runOnUiThread(new ReloadRunnable(this));
        } else {
            this.activity.runOnUiThread(new NoDataRunnable2(this));
        }
    }

    /**
     * On a network failure only the progress view is hidden.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        this.activity.runOnUiThread(new HideViewTask2(this));
    }
}
