package com.app.model;

/**
 * One item of a highlight reel. HighlightStoriesCallback fills it through the setters; the grid
 * (HighlightAdapter) and its click listener read it through the short getters, and the sort
 * (ItemNameComparator) through takenAt.
 */
public class HighlightStoryItem {
    private String caption;
    private String displayHeight;
    private String displayUrl;
    private String displayWidth;
    private String height;
    private String id;
    private String profilePicUrl;
    private String takenAt;
    private String thumbnailUrl;
    private String timeAgo;
    private String shortcode;
    private String uniqueId;
    private String username;
    private String videoUrl;
    private String width;
    private boolean checked;

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setDisplayHeight(String displayHeight) {
        this.displayHeight = displayHeight;
    }

    public void setDisplayUrl(String displayUrl) {
        this.displayUrl = displayUrl;
    }

    public void setDisplayWidth(String displayWidth) {
        this.displayWidth = displayWidth;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public void setTakenAt(String takenAt) {
        this.takenAt = takenAt;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTimeAgo(String timeAgo) {
        this.timeAgo = timeAgo;
    }

    public void setShortcode(String shortcode) {
        this.shortcode = shortcode;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String caption() {
        return caption;
    }

    /** The post code the viewers look the full-size picture up by; highlight items have none. */
    public String shortcode() {
        return shortcode;
    }

    public String height() {
        return height;
    }

    public String width() {
        return width;
    }

    public String imageUrl() {
        return displayUrl;
    }

    public String originalHeight() {
        return displayHeight;
    }

    public String originalWidth() {
        return displayWidth;
    }

    public boolean isChecked() {
        return checked;
    }

    public String mediaId() {
        return id;
    }

    /** The file name the item is saved under. */
    public String mediaTitle() {
        return uniqueId;
    }

    /** The text shown under the thumbnail, e.g. "3 hours ago". */
    public String timeAgo() {
        return timeAgo;
    }

    public String thumbnailUrl() {
        return thumbnailUrl;
    }

    public String userImageUrl() {
        return profilePicUrl;
    }

    public String userName() {
        return username;
    }

    public String videoUrl() {
        return videoUrl;
    }

    /** The sort key: taken_at in epoch seconds. */
    public String takenAt() {
        return takenAt;
    }
}
