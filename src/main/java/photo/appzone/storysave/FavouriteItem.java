/*
 * A plain holder of five string fields with no logic. FavouriteStore's Gson writes and reads it by
 * field name, so renaming a field changes its stored JSON key, and favourites saved under the old
 * name would not fill the renamed field.
 */
package photo.appzone.storysave;

/**
 * A favourite user as FavouriteStore keeps it.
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
