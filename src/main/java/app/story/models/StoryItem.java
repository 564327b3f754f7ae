/*
 * An album child whose twelve text fields are fixed by the constructor and read through accessors
 * without a get prefix; only the checked flag can change afterwards.
 */
package app.story.models;

/**
 * One item of an album post. Sizes are kept as text; videoUrl is a single space for an image.
 */
public class StoryItem {
    private String mediaId;
    private String mediaTitle;
    private String userName;
    private String userImageUrl;
    private String imageUrl;
    private String thumbnailUrl;
    private String videoUrl;
    private String height;
    private String width;
    private String shortcode;
    private String caption;
    private String takenAt;
    /**
     * Not a constructor argument, so each item starts unchecked; AlbumActivity flips it in
     * toggleSelection and clears it in endSelection.
     */
    private boolean checked;

    /**
     * All twelve parameters are Strings, so a swapped argument still compiles;
     * AlbumResponseCallback passes the same id as mediaId and mediaTitle and an empty shortcode.
     */
    public StoryItem(String mediaId, String mediaTitle, String userName, String userImageUrl, String imageUrl,
                     String thumbnailUrl, String videoUrl, String height, String width, String shortcode,
                     String caption, String takenAt) {
        this.mediaId = mediaId;
        this.mediaTitle = mediaTitle;
        this.userName = userName;
        this.userImageUrl = userImageUrl;
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.videoUrl = videoUrl;
        this.height = height;
        this.width = width;
        this.shortcode = shortcode;
        this.caption = caption;
        this.takenAt = takenAt;
    }

    public String mediaId() {
        return mediaId;
    }

    public String mediaTitle() {
        return mediaTitle;
    }

    public String userName() {
        return userName;
    }

    public String userImageUrl() {
        return userImageUrl;
    }

    public String imageUrl() {
        return imageUrl;
    }

    public String thumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * AlbumActivity.download compares this to a single space, ignoring case, to choose between
     * saving the image URL as .jpg and the video URL as .mp4.
     */
    public String videoUrl() {
        return videoUrl;
    }

    public String height() {
        return height;
    }

    public String width() {
        return width;
    }

    public String shortcode() {
        return shortcode;
    }

    public String caption() {
        return caption;
    }

    public String takenAt() {
        return takenAt;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
