package photo.appzone.storysave;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serializable profile record, one user search result: avatar is the picture URL, nickname the
 * username and bio the full name, which NameComparator sorts on. firstName and lastName are
 * package-private. Search results carry no time, so getTime returns null for them.
 */
public class UserProfile implements Serializable{

    private String nickname;
    private String avatar;
    String firstName;
    String lastName;
    private String bio;
    private String userId;
    private String time;
    /**
     * Starts empty, never null unless reassigned.
     */
    ArrayList<HashMap<String,String>> links=new ArrayList<>();

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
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
        return bio;
    }

    public String getTime() {
        return time;
    }
}
