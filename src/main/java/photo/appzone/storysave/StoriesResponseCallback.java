/*
 * Receives the stories HTTP reply on an OkHttp background thread and stores the raw body on the
 * fragment. It then parses the first reels_media entry into a fresh list of StoryItem objects in
 * the fragment's stories field. Each item gets its thumbnail, display and video URLs, its size,
 * caption, owner name and picture, and a relative age label. All view changes are posted through
 * runOnUiThread, and LoadCompleteRunnable later reads response and stories back from the fragment.
 * A network failure only posts HideViewRunnable2.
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

public class StoriesResponseCallback implements Callback {
    /**
     * The fragment whose response, stories, idMode and idAffix fields this callback reads and
     * writes. The UI runnables reach the fragment through this field.
     */
    final StoryFragment owner;

    StoriesResponseCallback(StoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // If reading the body throws, response is cleared so an earlier reply is not shown.
            this.owner.response = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            this.owner.response = null;
        }
        System.out.println("parsing class response = :" + this.owner.response);

        // A JSONException anywhere below ends parsing. The stories list then holds only the items
        // added before the bad one, and the completion runnable is still posted.
        try {
            if (this.owner.getActivity() != null) {
                // A missing body or a finishing activity posts a toast, which itself appears only
                // when the device is offline. The completion runnable below is still posted and,
                // with a null response, it shows the empty view.
                if (this.owner.response == null || this.owner.getActivity().isFinishing()) {
                    if (this.owner.getActivity() != null) {
                        this.owner.getActivity().runOnUiThread(new ConnectionErrorToast(this));
                    }
                } else {
                    // A new list replaces any earlier one before parsing, so items from a previous
                    // reply never mix in.
                    this.owner.stories = new ArrayList<>();
                    // Only the first reels_media entry is read. Its items array supplies the
                    // posts, and its user object supplies the owner set on every post.
                    JSONObject mainRes2 = new JSONObject(this.owner.response).getJSONObject("data").getJSONArray("reels_media").getJSONObject(0);
                    JSONArray postList = mainRes2.getJSONArray("items");
                    JSONObject owner_info = mainRes2.getJSONObject("user");
                    for (int i = 0; i < postList.length(); i++) {
                        StoryItem post = new StoryItem();
                        JSONObject posti = postList.getJSONObject(i);
                        String timestamp = posti.getString("taken_at_timestamp");
                        JSONObject captionInfo = postList.getJSONObject(i);
                        String caption;
                        // isNull is true for both an absent key and a JSON null, and either gives
                        // an empty caption. A caption that is present must contain a text field.
                        if (!captionInfo.isNull("caption")) {
                            JSONObject capjn = captionInfo.getJSONObject("caption");
                            caption = capjn.getString("text");
                            System.out.println("text : " + caption);
                        } else {
                            caption = "";
                        }
                        // Height and width are read as strings and stored both as the current and
                        // the original size.
                        JSONObject dimensions = posti.getJSONObject("dimensions");
                        String height = dimensions.getString("height");
                        String width = dimensions.getString("width");
                        String thumb_src = posti.getString("id");
                        // idMode picks the media title: 0 keeps the id, 1 puts idAffix before it,
                        // and any other value puts it after. With id 55 and affix ab, that gives
                        // 55, ab55 or 55ab.
                        String thumb_src2 = this.owner.idMode == 0 ? thumb_src : this.owner.idMode == 1 ? this.owner.idAffix + thumb_src : thumb_src + this.owner.idAffix;
                        System.out.println("code_HdUrl Story : " + "");
                        boolean isVideo = posti.getBoolean("is_video");
                        JSONArray display_resources = posti.getJSONArray("display_resources");
                        if (!isVideo) {
                            // The last display_resources entry is the full picture and the first
                            // the thumbnail. An empty array throws JSONException.
                            String download_url = display_resources.getJSONObject(display_resources.length() - 1).getString("src");
                            post.setThumbnailUrl(display_resources.getJSONObject(0).getString("src"));
                            post.setDisplayUrl(download_url);
                            post.setVideoUrl(" ");
                            post.setHeight(height);
                            post.setWidth(width);
                            post.setShortcode("");
                            post.setOriginalHeight(height);
                            post.setOriginalWidth(width);
                            post.setSeen(false);
                            post.setMediaTitle(thumb_src2);
                            post.setMediaId(thumb_src);
                            post.setCaption(caption);
                            post.setVideo(false);
                        } else {
                            String download_url2 = display_resources.getJSONObject(display_resources.length() - 1).getString("src");
                            post.setThumbnailUrl(display_resources.getJSONObject(0).getString("src"));
                            post.setDisplayUrl(download_url2);
                            post.setHeight(height);
                            post.setWidth(width);
                            post.setShortcode("");
                            post.setOriginalHeight(height);
                            post.setOriginalWidth(width);
                            // Videos require a video_resources array; a missing or empty one
                            // throws JSONException.
                            JSONArray video_resources = posti.getJSONArray("video_resources");
                            // For videos the last video_resources src is the video URL; images
                            // get " " there instead.
                            post.setVideoUrl(video_resources.getJSONObject(video_resources.length() - 1).getString("src"));
                            post.setSeen(false);
                            post.setMediaTitle(thumb_src2);
                            post.setMediaId(thumb_src);
                            post.setCaption(caption);
                            post.setVideo(false);
                        }
                        // The age is the current time minus taken_at_timestamp in seconds, divided
                        // by 3600 to give hours. A timestamp that is not a decimal number makes
                        // parseLong throw NumberFormatException, which the JSONException handler
                        // does not catch.
                        Long postTime = Long.valueOf(System.currentTimeMillis() / 1000);
                        Long storyTime = Long.valueOf(Long.parseLong(timestamp));
                        double divide = ((double) postTime.longValue() - (double) storyTime.longValue()) / 3600.0d;
                        String twoDecimalPlaces = String.format("%.2f", divide);
                        // %.0f rounds half up, so 1.5 hours becomes 2.
                        String oneDecimalPlaces = String.format("%.0f", divide);
                        post.setUsername(owner_info.getString("username"));
                        post.setProfilePicUrl(owner_info.getString("profile_pic_url"));
                        post.setTakenAt(timestamp);
                        // Up to one hour, anything over two minutes shows whole minutes (600 s
                        // gives 10 minutes_ago), and two minutes or less shows the few-moments
                        // text. Over one and up to two hours uses hour_ago (5400 s gives 2). Above
                        // two hours uses hours_ago (10800 s gives 3).
                        if (divide <= 2.0d) {
                            if (divide <= 1.0d) {
                                double divideMinue = ((double) postTime.longValue() - (double) storyTime.longValue()) / 60.0d;
                                String oneMinue = String.format("%.0f", divideMinue);
                                if (divideMinue > 2.0d) {
                                    // Each label is set only while an activity is attached,
                                    // because getResources needs the fragment to be attached.
                                    // Otherwise timeAgo stays unset.
                                    if (this.owner.getActivity() != null) {
                                        post.setTimeAgo(oneMinue + " " + this.owner.getResources().getString(R.string.minutes_ago));
                                    }
                                } else if (this.owner.getActivity() != null) {
                                    post.setTimeAgo(this.owner.getResources().getString(R.string.few_moments_ago));
                                }
                            } else if (this.owner.getActivity() != null) {
                                post.setTimeAgo(oneDecimalPlaces + " " + this.owner.getResources().getString(R.string.hour_ago));
                            }
                        } else if (this.owner.getActivity() != null) {
                            post.setTimeAgo(oneDecimalPlaces + " " + this.owner.getResources().getString(R.string.hours_ago));
                        }
                        // If the fragment's list has meanwhile been set to null, the method
                        // returns at once and posts no completion runnable.
                        if (this.owner.stories == null) {
                            return;
                        }
                        this.owner.stories.add(post);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted after parsing, after a parse error and after the toast case alike. It hides the
        // progress view and shows either the stories or the empty view.
        if (this.owner.getActivity() != null) {
            this.owner.getActivity().runOnUiThread(new LoadCompleteRunnable(this));
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failed call only hides the progress view; no toast or empty view is shown.
        if (this.owner.getActivity() != null) {
            this.owner.getActivity().runOnUiThread(new HideViewRunnable2(this));
        }
    }
}
