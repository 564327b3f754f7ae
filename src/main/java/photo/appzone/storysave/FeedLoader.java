package photo.appzone.storysave;

import android.content.res.Resources;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the reels tray: one row for each followed user with a current story. A reply with a
 * message (such as login_required) shows the logout dialog.
 */
class FeedLoader implements Callback {
    final MydrawerActivity activity;

    FeedLoader(MydrawerActivity mydrawerActivity) {
        this.activity = mydrawerActivity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.activity.runOnUiThread(new ErrorDisplayTask(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            JSONObject reply = new JSONObject(response.body().string());
            if (reply.has("message")) {
                this.activity.runOnUiThread(new ShowMessageTask(this, reply.getString("message")));
                return;
            }
            JSONArray tray = reply.getJSONArray("tray");
            Resources resources = this.activity.getResources();
            for (int i = 0; i < tray.length(); i++) {
                JSONObject reel = tray.getJSONObject(i);
                JSONObject user = reel.getJSONObject("user");
                long latest = reel.getLong("latest_reel_media");
                // Row fields as StoryAdapter reads them: name is the picture, url the username,
                // title the full name, type the time text and date the sort key.
                StoryInfo info = new StoryInfo();
                info.setProfilePicUrl(user.getString("profile_pic_url"));
                info.setUsername(user.getString("username"));
                info.setId(user.getString("pk"));
                info.setTitle(user.getString("full_name"));
                info.setDate(String.valueOf(latest));
                double minutes = (System.currentTimeMillis() / 1000 - latest) / 60.0d;
                if (minutes > 120.0d) {
                    info.setTime(String.format("%.0f", minutes / 60.0d) + " " + resources.getString(R.string.hours_ago));
                } else if (minutes > 60.0d) {
                    info.setTime(String.format("%.0f", minutes / 60.0d) + " " + resources.getString(R.string.hour_ago));
                } else if (minutes > 2.0d) {
                    info.setTime(String.format("%.0f", minutes) + " " + resources.getString(R.string.minutes_ago));
                } else {
                    info.setTime(resources.getString(R.string.few_moments_ago));
                }
                this.activity.feedItems.add(info);
            }
            this.activity.jsonArray = tray;
            if (this.activity.feedItems.isEmpty()) {
                this.activity.runOnUiThread(new NoDataRunnable(this));
                return;
            }
            this.activity.runOnUiThread(new HideViewRunnable3(this));
            this.activity.runOnUiThread(new MydrawerRefreshTask(this));
        } catch (JSONException e) {
            e.printStackTrace();
            // ErrorMessageRunnable offers retry, which only loads once the fetch has ended.
            this.activity.isFetching = false;
            this.activity.runOnUiThread(new ErrorMessageRunnable(this));
        }
    }
}
