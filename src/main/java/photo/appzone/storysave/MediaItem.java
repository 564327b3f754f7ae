/*
 * Serializable record of one media entry: ids, thumbnail, display and video URLs, sizes, file
 * name, title, shortcode and a selection flag. Getters and setters are plain and check nothing, so
 * any string field can be null. Some fields lack a full accessor pair: username and profilePicUrl
 * have only getters, extension has only a getter, thumbnailPath has only a setter, and tags has no
 * accessor.
 */
package photo.appzone.storysave;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class MediaItem implements Serializable {

    private  String mediaId;
    private String thumbnailUrl;
    /**
     * Package-private, so code in this package can set these without setters.
     */
    String username;
    String profilePicUrl;
    /**
     * Sizes are stored as strings, not numbers. Callers must parse them.
     */
    private String originalWidth;
    private String originalHeight;
    private String displayUrl;
    private String videoUrl;
    private String fileName;
    /**
     * height and width have their own accessors, separate from originalHeight and originalWidth.
     */
    private String height;
    private String title;
    /**
     * False by default; selection code sets it, and leaving selection mode clears it on every
     * item.
     */
    private boolean selected;
    private String width;
    private String thumbnailPath;
    private String shortcode;
    private String extension;
    /**
     * Starts as an empty list rather than null; each entry is a string-to-string map.
     */
    ArrayList<HashMap<String,String>> tags=new ArrayList<>();

    public String getShortcode() {
        return shortcode;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public void setShortcode(String shortcode) {
        this.shortcode = shortcode;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileName() {
        return fileName;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getOriginalHeight() {
        return originalHeight;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getOriginalWidth() {
        return originalWidth;
    }

    public void setOriginalHeight(String originalHeight) {
        this.originalHeight = originalHeight;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setOriginalWidth(String originalWidth) {
        this.originalWidth = originalWidth;
    }

    public String getExtension() {
        return extension;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getUsername() {
        return username;
    }

    public void setDisplayUrl(String displayUrl) {
        this.displayUrl = displayUrl;
    }

    public String getHeight() {
        return height;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getDisplayUrl() {
        return displayUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getWidth() {
        return width;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isSelected() {
        return selected;
    }
}
