package photo.appzone.storysave;

import java.io.IOException;
import java.util.ArrayList;

import app.story.models.StoryItem;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the album's children from the post lookup into activity.items, then refreshes the grid
 * on the UI thread. A failed or unreadable reply leaves items empty.
 */
class AlbumResponseCallback implements Callback {
    final AlbumActivity activity;

    AlbumResponseCallback(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.isSuccessful()) {
                JSONObject media = new JSONObject(response.body().string()).getJSONObject("graphql").getJSONObject("shortcode_media");
                JSONObject owner = media.getJSONObject("owner");
                JSONArray edges = media.getJSONObject("edge_sidecar_to_children").getJSONArray("edges");
                ArrayList<StoryItem> items = new ArrayList<>();
                for (int i = 0; i < edges.length(); i++) {
                    JSONObject node = edges.getJSONObject(i).getJSONObject("node");
                    JSONObject dimensions = node.getJSONObject("dimensions");
                    // The first display resource is the thumbnail and the last the full size.
                    JSONArray images = node.getJSONArray("display_resources");
                    // Images get a single space as their video URL.
                    String videoUrl = node.getBoolean("is_video") ? node.getString("video_url") : " ";
                    String id = node.getString("id");
                    // A child has no post page of its own, so its code is empty and Repost keeps
                    // the child's own image.
                    items.add(new StoryItem(id, id, owner.getString("username"), owner.getString("profile_pic_url"),
                            images.getJSONObject(images.length() - 1).getString("src"), images.getJSONObject(0).getString("src"),
                            videoUrl, dimensions.getString("height"), dimensions.getString("width"), "",
                            activity.caption, activity.takenAt));
                }
                activity.items = items;
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new AlbumRefreshRunnable(activity));
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        activity.runOnUiThread(new AlbumRefreshRunnable(activity));
    }
}
