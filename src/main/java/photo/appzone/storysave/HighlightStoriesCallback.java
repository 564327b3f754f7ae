/*
 * Parses a reels_media JSON reply into HighlightStoryItem objects and stores them in the
 * activity's storyItems. Only the first reels_media entry is read, and its owner's username and
 * profile picture are copied to every item. Each item gets display and thumbnail URLs, a video URL
 * for videos, a unique id built from idFormat and idPart, and a relative "time ago" label. UI work
 * is posted back with runOnUiThread through separate runnables for success, a JSON error, a failed
 * video item and a network failure.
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

import com.app.model.HighlightStoryItem;

/** Builds highlight rows from the stories API. */
class HighlightStoriesCallback implements Callback {
    /**
     * Activity whose storyItems list is replaced on each reply, and whose idFormat, idPart and
     * string resources shape each item.
     */
    final HeighLightStory_shower activity;

    HighlightStoriesCallback(HeighLightStory_shower activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String story_response = null;
        // A null response posts nothing, so the screen is left as it was.
        if (response != null) {
            try {
                story_response = response.body().string();
                // The list is replaced before parsing starts, so an earlier result is dropped even
                // if this reply then fails; items are added one by one as they parse.
                this.activity.storyItems = new ArrayList();
                System.out.println("Heightlight  story_response-->" + story_response);
                JSONObject storie = new JSONObject(story_response);
                // Only index 0 of reels_media is read; any further reels in the reply are ignored.
                JSONObject edgeObject = storie.getJSONObject("data").getJSONArray("reels_media").getJSONObject(0);
                JSONArray edgeArray = edgeObject.getJSONArray("items");
                JSONObject userObject = edgeObject.getJSONObject("owner");
                // The owner's username, not a full name, is what every item stores as its
                // username.
                String full_name = userObject.getString("username");
                String profile_pic_url = userObject.getString("profile_pic_url");
                for (int i = 0; i < edgeArray.length(); i++) {
                    HighlightStoryItem media = new HighlightStoryItem();
                    JSONObject edgedetailsObject = edgeArray.getJSONObject(i);
                    String takenAt = edgedetailsObject.getString("taken_at_timestamp");
                    JSONObject dimensionObject = edgedetailsObject.getJSONObject("dimensions");
                    String height = dimensionObject.getString("height");
                    String width = dimensionObject.getString("width");
                    String id = edgedetailsObject.getString("id");
                    String id_username_hashcode = "";
                    // With id "123" and idPart "abc", idFormat 0 gives "123", 1 gives "abc123" and
                    // any other value gives "abc" appended, "123abc".
                    if (this.activity.idFormat == 0) {
                        id_username_hashcode = id;
                    } else if (this.activity.idFormat == 1) {
                        id_username_hashcode = this.activity.idPart + id;
                    } else {
                        id_username_hashcode = id + this.activity.idPart;
                    }

                    boolean isVideo = edgedetailsObject.getBoolean("is_video");
                    JSONArray images = edgedetailsObject.getJSONArray("display_resources");

                    if (isVideo) {
                        String imageUrl = "", thumbnailUrl = "";
                        try {
                            // The last display_resources entry becomes the display URL and the
                            // first the thumbnail; with a single entry both are the same URL.
                            JSONObject mediaObject = images.getJSONObject(images.length() - 1);
                            imageUrl = mediaObject.getString("src");
                            JSONObject thumbnailObject = images.getJSONObject(0);
                            thumbnailUrl = thumbnailObject.getString("src");
                            JSONArray videoObject = edgedetailsObject.getJSONArray("video_resources");
                            // The last video_resources entry supplies the video URL, while the
                            // display size stays the item's own dimensions rather than that
                            // resource's.
                            JSONObject edgeObject4 = videoObject.getJSONObject(videoObject.length() - 1);
                            String vd_res_height = height;
                            String vd_res_width = width;
                            String vd_res_src = edgeObject4.getString("src");
                            media.setDisplayHeight(vd_res_height);
                            media.setDisplayWidth(vd_res_width);
                            media.setDisplayUrl(imageUrl);
                            media.setVideoUrl(vd_res_src);
                            media.setThumbnailUrl(thumbnailUrl);
                            media.setShortcode("");
                            media.setHeight(height);
                            media.setWidth(width);
                            media.setUniqueId(id_username_hashcode);
                            media.setId(id);
                            media.setCaption("");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            this.activity.runOnUiThread(new RefreshStoriesTask(this));
                            return;
                        }
                    } else {
                        // Images follow the same first/last rule but have no local catch, so a bad
                        // image item reaches the outer catch instead.
                        JSONObject mediaObject2 = images.getJSONObject(images.length() - 1);
                        String imageUrl2 = mediaObject2.getString("src");
                        JSONObject thumbnailObject2 = images.getJSONObject(0);
                        String thumbnailUrl2 = thumbnailObject2.getString("src");
                        media.setDisplayHeight(height);
                        media.setDisplayWidth(width);
                        media.setDisplayUrl(imageUrl2);
                        // Images get a single space, not an empty string, as their video URL.
                        media.setVideoUrl(" ");
                        media.setThumbnailUrl(thumbnailUrl2);
                        media.setShortcode("");
                        media.setHeight(height);
                        media.setWidth(width);
                        media.setUniqueId(id_username_hashcode);
                        media.setId(id);
                        media.setCaption("");
                    }
                    media.setUsername(full_name);
                    media.setProfilePicUrl(profile_pic_url);
                    // Both values are in seconds: the clock is divided by 1000, and
                    // taken_at_timestamp must parse as a whole number.
                    Long afterdayMilis = Long.valueOf(System.currentTimeMillis() / 1000);
                    Long createdAt = Long.valueOf(Long.parseLong(takenAt));
                    double hourDiff = (double) (afterdayMilis.longValue() - createdAt.longValue());
                    Double.isNaN(hourDiff);
                    // Example: an item taken 90,000 seconds ago gives hourDiff 25.0 and dayDiff
                    // about 1.04, so the days branch yields "1" followed by days_ago.
                    hourDiff /= 3600.0d;
                    String.format("%.2f", new Object[]{Double.valueOf(hourDiff)});
                    // %.0f rounds to the nearest whole number, so 9,000 seconds (2.5 hours) falls
                    // in the hours branch and shows "3".
                    String hourly = String.format("%.0f", new Object[]{Double.valueOf(hourDiff)});
                    media.setTakenAt(takenAt);
                    double dayDiff = hourDiff / 24.0d;
                    String daily = String.format("%.0f", new Object[]{Double.valueOf(dayDiff)});
                    String timeStamp;
                    // Units are checked from largest to smallest and the thresholds are strict, so
                    // exactly 30 days counts as weeks: 30/7 is about 4.29, shown as "4" with
                    // weeks_ago.
                    if (dayDiff > 30.0d) {
                        double monthDiff = dayDiff / 30.0d;
                        String monthly = String.format("%.0f", new Object[]{Double.valueOf(monthDiff)});
                        // 45 days gives monthDiff 1.5 and the plural string with "2"; 40 days
                        // gives about 1.33, the singular string and "1".
                        if (monthDiff >= 1.5d) {
                            timeStamp = monthly + " " + this.activity.getResources().getString(R.string.months_ago);
                        } else {
                            timeStamp = monthly + " " + this.activity.getResources().getString(R.string.month_ago);
                        }
                        media.setTimeAgo(timeStamp);
                    } else if (dayDiff > 7.0d) {
                        double weekDiff = dayDiff / 7.0d;
                        String weekly = String.format("%.0f", new Object[]{Double.valueOf(weekDiff)});
                        // 10 days gives weekDiff about 1.43, so the singular string is used with
                        // "1".
                        if (weekDiff >= 1.5d) {
                            timeStamp = weekly + " " + this.activity.getResources().getString(R.string.weeks_ago);
                        } else {
                            timeStamp = weekly + " " + this.activity.getResources().getString(R.string.week_ago);
                        }
                        media.setTimeAgo(timeStamp);
                    } else if (hourDiff > 24.0d) {
                        timeStamp = daily + " " + this.activity.getResources().getString(R.string.days_ago);
                        media.setTimeAgo(timeStamp);
                    } else if (hourDiff > 2.0d) {
                        timeStamp = hourly + " " + this.activity.getResources().getString(R.string.hours_ago);
                        media.setTimeAgo(timeStamp);
                    } else if (hourDiff > 1.0d) {
                        timeStamp = hourly + " " + this.activity.getResources().getString(R.string.hour_ago);
                        media.setTimeAgo(timeStamp);
                    } else {
                        // At one hour or less the age is recomputed in minutes, so exactly 3,600
                        // seconds shows "60" with minutes_ago. A taken_at later than the device
                        // clock gives a negative value and shows few_moments_ago.
                        double minuteDiff = (double) (afterdayMilis.longValue() - createdAt.longValue());
                        minuteDiff /= 60.0d;
                        String minly = String.format("%.0f", new Object[]{Double.valueOf(minuteDiff)});
                        if (minuteDiff > 2.0d) {
                            timeStamp = minly + " " + this.activity.getResources().getString(R.string.minutes_ago);
                        } else {
                            timeStamp = this.activity.getResources().getString(R.string.few_moments_ago);
                        }
                        media.setTimeAgo(timeStamp);
                    }
                    this.activity.storyItems.add(media);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.activity.runOnUiThread(new RefreshStoriesOnError(this));
                return;
            }
            // Reached only when every item has parsed; RefreshStoriesOnSuccess shows the list if
            // it holds any items.
            this.activity.runOnUiThread(new RefreshStoriesOnSuccess(this));
        }
    }

    @Override
    public void onFailure(Call call, IOException t) {
        // On network failure storyItems is not touched, and the UI reaction is left to
        // HideViewRunnable4.
        this.activity.runOnUiThread(new HideViewRunnable4(this));
    }
}
