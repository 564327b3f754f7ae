package photo.appzone.storysave;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Plain serializable holder of a favourite user. username and extras are package-private, so code
 * in this package can write them directly without the setters.
 */
public class SavedMediaInfo implements Serializable {

    String username;
    private String userId;
    private String profilePicUrl;
    private String time;
    private String fullName;

    /**
     * Starts as an empty list, so callers can add entries without a null check.
     */
    ArrayList<HashMap<String,String>> extras=new ArrayList<>();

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

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
