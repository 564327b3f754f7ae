/*
 * Serializable bean that describes one media item. It holds display, thumbnail and video URLs,
 * ids, a title, sizes and times as strings, plus seen, selected and video flags and a list of
 * string maps. Every field type is serializable, so a whole item can go through Java
 * serialization, for example as an Intent extra.
 */
package photo.appzone.storysave;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class StoryItem implements Serializable {
    private String data;
    private String hdVideoUrl;
    private String miniVideoUrl;
    /**
     * Passed with the username to StoryGridAdapter2.isDownloaded(), which looks in the save folder
     * for files whose names are built from it.
     */
    private String mediaId;
    private String mediaTitle;
    /**
     * Sizes are stored as strings, so any numeric use has to parse them, and a null or non-numeric
     * value fails there.
     */
    private String originalHeight;
    private String originalWidth;
    /**
     * These two fields have package access as well as accessors, so code in the same package can
     * read and set them directly.
     */
    String profilePicUrl;
    String username;
    /**
     * When the thumbnail URL is null or empty, StoryGridAdapter2 skips both the image load and the
     * timeAgo text.
     */
    private String thumbnailUrl;
    private String timeAgo;
    private String height;
    private String displayUrl;
    private String width;

    /**
     * A single space for a picture. Click handling and the play icon test for it, and null throws.
     */
    private String videoUrl;
    /**
     * When no saved file is found, StoryGridAdapter2 uses this flag to choose tick (true) or
     * tick_circle (false).
     */
    private boolean seen;

    private boolean selected;
    /**
     * Starts empty rather than null for each new item; package access lets code in the same
     * package add entries directly.
     */
    ArrayList<HashMap<String, String>> mediaList = new ArrayList<>();
    public String getData() {
        return data;
    }

    public void setData(String s) {
        data = s;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }




    public String getHdVideoUrl() {
        return hdVideoUrl;
    }
    public void setHdVideoUrl(String jh) {
        hdVideoUrl = jh;
    }


    public String getMiniVideoUrl() {
        return miniVideoUrl;
    }
    public void setMiniVideoUrl(String miniVideoUrl) {
        this.miniVideoUrl = miniVideoUrl;
    }

    public String getMediaId() {
        return mediaId;
    }
    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }
    public void setMediaTitle(String mediaTitle) {
        this.mediaTitle = mediaTitle;
    }


    public String getOriginalHeight() {
        return originalHeight;
    }
    public void setOriginalHeight(String originalHeight) {
        this.originalHeight = originalHeight;
    }

    public String getOriginalWidth() {
        return originalWidth;
    }
    public void setOriginalWidth(String originalWidth) {
        this.originalWidth = originalWidth;
    }


    public String getProfilePicUrl() {
        return profilePicUrl;
    }
    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public String getTimeAgo() {
        return timeAgo;
    }
    public void setTimeAgo(String timeAgo) {
        this.timeAgo = timeAgo;
    }


    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeight() {
        return height;
    }
    public void setHeight(String height) {
        this.height = height;
    }

    public String getDisplayUrl() {
        return displayUrl;
    }
    public void setDisplayUrl(String displayUrl) {
        this.displayUrl = displayUrl;
    }

    public String getWidth() {
        return width;
    }
    public void setWidth(String width) {
        this.width = width;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }


    public boolean isSeen() {
        return seen;
    }
    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    private String shortcode;
    private String caption;
    private String takenAt;
    private boolean video;

    public String getShortcode() {
        return shortcode;
    }
    public void setShortcode(String shortcode) {
        this.shortcode = shortcode;
    }

    public String getCaption() {
        return caption;
    }
    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getTakenAt() {
        return takenAt;
    }
    public void setTakenAt(String takenAt) {
        this.takenAt = takenAt;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
