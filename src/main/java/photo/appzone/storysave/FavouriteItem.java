package photo.appzone.storysave;

/**
 * A favourite user as FavouriteStore keeps it. The home list's StoryInfo names the same values
 * name (picture), id, url (username) and type (time), so those setters fill the same fields.
 */
public class FavouriteItem {

    private String username;
    private String userId;
    private String title;
    private String profilePicUrl;
    private String time;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUrl() {
        return username;
    }

    public void setUrl(String url) {
        this.username = url;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setId(String id) {
        this.userId = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public void setName(String name) {
        this.profilePicUrl = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.time = type;
    }
}
