/*
 * A plain data holder for one saved post: each field is set through its own setter and read back
 * unchanged, with no constructor, checks or conversion. Sizes, times and ids stay strings, so any
 * arithmetic on them needs parsing by the reader, and an unset field reads as null, or false for
 * the two flags.
 */
package app.story.model;

/**
 * One saved post in the grid. Sizes and the time are kept as text, as the viewers read them.
 */
public class StoryItem2 {
    /**
     * mediaId and mediaTitle are independent; nothing here requires them to match or to differ.
     */
    private String mediaId;
    private String mediaTitle;
    /**
     * The post's shortcode; the viewers look the full-size picture up by it.
     */
    private String shortcode;
    /**
     * "image", "video" or "album".
     */
    private String mediaType;
    /**
     * Stored on its own and not derived from mediaType, so a caller that sets one must also set
     * the other to keep them agreeing.
     */
    private boolean video;
    /**
     * url, thumbnailUrl and videoUrl are separate fields; none falls back to another when it is
     * null.
     */
    private String url;
    private String thumbnailUrl;
    private String videoUrl;
    /**
     * height and width are kept apart from originalHeight and originalWidth; nothing here copies
     * one pair into the other, so each pair holds only what its setters were given.
     */
    private String height;
    private String width;
    private String originalHeight;
    private String originalWidth;
    private String userId;
    private String userName;
    private String userImageUrl;
    /**
     * takenAt and displayTime are independent strings; setting takenAt does not refresh
     * displayTime, so a caller that changes the time must set both.
     */
    private String takenAt;
    private String displayTime;
    private String caption;
    /**
     * Starts false for a new item and changes only through setSelected.
     */
    private boolean selected;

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

    public String getShortcode() {
        return shortcode;
    }
    public void setShortcode(String shortcode) {
        this.shortcode = shortcode;
    }

    public String getMediaType() {
        return mediaType;
    }
    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isVideo() {
        return video;
    }
    public void setVideo(boolean video) {
        this.video = video;
    }

    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getHeight() {
        return height;
    }
    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }
    public void setWidth(String width) {
        this.width = width;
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

    public String getUserId() {
        return userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }
    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public String getTakenAt() {
        return takenAt;
    }
    public void setTakenAt(String takenAt) {
        this.takenAt = takenAt;
    }

    public String getDisplayTime() {
        return displayTime;
    }
    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getCaption() {
        return caption;
    }
    public void setCaption(String caption) {
        this.caption = caption;
    }

    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
