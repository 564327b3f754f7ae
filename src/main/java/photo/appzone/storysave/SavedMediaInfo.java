package photo.appzone.storysave;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Plain serializable holder. title and extras are package-private, so code in this package can
 * write them directly without the setters.
 */
public class SavedMediaInfo implements Serializable {

    String title;
    private String username;
    private String thumbnail;
    private String mediaUrl;
    private String caption;

    /**
     * Starts as an empty list, so callers can add entries without a null check.
     */
    ArrayList<HashMap<String,String>> extras=new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }


    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnail = thumbnailPath;
    }

    public void setUserTitle(String userTitle) {
        this.title = userTitle;
    }

    public void setUserName(String userName) {
        this.username = userName;
    }

    public void setFullName(String fullName) {
        this.caption = fullName;
    }

    public void setUserProfileUrl(String userProfileUrl) {
        this.mediaUrl = userProfileUrl;
    }
}
