package photo.appzone.storysave;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serializable media record. The selected flag is kept on the item and travels with it when
 * serialized.
 */
public class MediaItem implements Serializable {

    private  String shortcode;
    private String mediaType;
    /**
     * Package-private, so code in this package can set these URLs without setters.
     */
    String thumbnailUrl;
    String mediaUrl;
    /**
     * Height and duration are stored as strings, not numbers. Callers must parse them.
     */
    private String height;
    private String duration;
    private String username;
    private String userId;
    private String fileName;
    private String caption;
    private String date;
    /**
     * Selection listeners reset this to false for every item when selection mode ends.
     */
    private boolean selected;
    private String filePath;
    private String thumbnailPath;
    private String downloadUrl;
    private String extension;
    /**
     * Starts empty, never null unless reassigned.
     */
    ArrayList<HashMap<String,String>> tags=new ArrayList<>();

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDate() {
        return date;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getShortcode() {
        return shortcode;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFileName() {
        return fileName;
    }

    public void setShortcode(String shortcode) {
        this.shortcode = shortcode;
    }

    public String getDuration() {
        return duration;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getHeight() {
        return height;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getExtension() {
        return extension;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCaption() {
        return caption;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUsername() {
        return username;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSelected() {
        return selected;
    }
}
