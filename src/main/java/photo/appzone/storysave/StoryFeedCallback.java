/*
 * Parses a JSON response listing highlight reels into DownloadInfo items, which are stored in the
 * host fragment's shared highlights list. It then posts a task to the host's activity UI thread.
 * On a successful response, ReloadTask is posted. On a network failure, HideViewTask is posted
 * instead. Each task receives this callback.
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

public class StoryFeedCallback implements Callback {
    final StoryFragment host;

    StoryFeedCallback(StoryFragment motherActivity) {
        this.host = motherActivity;
    }

    @Override
    public void onResponse(Call httpcall, Response response) {
        // Parsing is skipped when host.getActivity() is null or finishing, or the response is null;
        // highlights then keeps its previous contents.
        if (!(this.host.getActivity() == null || response == null || this.host.getActivity().isFinishing())) {
            // A fresh list is assigned before parsing. An IOException or JSONException midway
            // therefore leaves only the items added before it; for example, if the third node
            // lacks "title", two items remain.
            this.host.highlights = new ArrayList<>();
            try {
                String data = response.body().string();
                System.out.println("Height story_response-->" + data);
                // Expects the path data.user.edge_highlight_reels.edges. If any key is missing, a
                // JSONException is caught below and highlights is left empty.
                JSONArray jsonArray = new JSONObject(data).getJSONObject("data").getJSONObject("user").getJSONObject("edge_highlight_reels").getJSONArray("edges");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("node");
                    String thumbnailUrl = jsonObject.getJSONObject("cover_media_cropped_thumbnail").getString("url");
                    String title = jsonObject.getString("title");
                    String id = jsonObject.getString("id");
                    DownloadInfo item = new DownloadInfo();
                    item.setThumbnailUrl(thumbnailUrl);
                    item.setTitle(title);
                    item.setHighlightId(id);
                    if (this.host.highlights != null) {
                        this.host.highlights.add(item);
                    }
                }
            } catch (IOException | JSONException e) {
                Exception exception = e;
                System.out.println("JSONException :" + exception.toString());
                exception.printStackTrace();
            }
        }
        // ReloadTask is posted even when parsing was skipped or failed, as long as an activity is
        // attached.
        if (this.host.getActivity() != null) {
            this.host.getActivity().runOnUiThread(new ReloadTask(this));
        }
    }

    @Override
    public void onFailure(Call httpcall, IOException e) {
        // A failed call leaves highlights unchanged and only posts HideViewTask.
        if (this.host.getActivity() != null) {
            this.host.getActivity().runOnUiThread(new HideViewTask(this));
        }
    }
}
