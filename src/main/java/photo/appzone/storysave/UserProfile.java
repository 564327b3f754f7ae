package photo.appzone.storysave;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serializable profile record, one user search result: avatar is the picture URL and nickname the
 * username; NameComparator sorts on the full name. firstName and lastName are package-private.
 * Search results carry no time, so getTime returns null for them.
 */
public class UserProfile implements Serializable{

    private String nickname;
    private String avatar;
    String firstName;
    String lastName;
    private String fullName;
    private String userId;
    private String time;
    /**
     * Starts empty, never null unless reassigned.
     */
    ArrayList<HashMap<String,String>> links=new ArrayList<>();

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getProfilePicUrl() {
        return avatar;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.avatar = profilePicUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return nickname;
    }

    public String getTitle() {
        return fullName;
    }

    public String getTime() {
        return time;
    }
}
