/*
 * Serializable holder for one highlight entry, holding its thumbnail URL, highlight id and title
 * through plain getters and setters. getImageUrl() returns the same value as getThumbnailUrl(), so
 * both read the one thumbnailUrl field.
 */
package photo.appzone.storysave;

import java.io.Serializable;

public class DownloadInfo implements Serializable {

    private String thumbnailUrl;

    private String highlightId;

    private String title;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getHighlightId() {
        return highlightId;
    }

    public void setHighlightId(String highlightId) {
        this.highlightId = highlightId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The highlight strip's picture: the thumbnail. */
    public String getImageUrl() {
        return thumbnailUrl;
    }
}
