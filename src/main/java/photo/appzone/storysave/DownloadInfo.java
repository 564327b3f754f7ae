package photo.appzone.storysave;

import java.io.Serializable;

/**
 * Serializable holder for one media item. Each field stays null until its setter is called, and no
 * value is checked.
 */
public class DownloadInfo implements Serializable {

    private String thumbnailUrl;

    private String mediaUrl;

    private String shortcode;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getShortcode() {
        return shortcode;
    }

    public void setShortcode(String shortcode) {
        this.shortcode = shortcode;
    }

    /** The highlight strip's picture: the thumbnail. */
    public String getImageUrl() {
        return thumbnailUrl;
    }

    /** The highlight strip's label: StoryFeedCallback keeps the title in shortcode. */
    public String getTitle() {
        return shortcode;
    }
}
