/*
 * Serializable story record of string date, time, id and title fields plus user fields, each with
 * a plain getter and setter and no checks.
 */
package photo.appzone.storysave;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serializable story record. username and profilePicUrl are package-private, so code in this
 * package can set them without the setters.
 */
public class StoryInfo implements Serializable {

    /**
     * Date and time are kept as separate strings; callers choose their format.
     */
    private String date;
    private String time;
    String username;
    private String id;
    String profilePicUrl;
    private String title;
    /**
     * Starts as an empty list and has no accessor, so only code in this package reads or fills it.
     */
    ArrayList<HashMap<String, String>> extras=new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }
}
