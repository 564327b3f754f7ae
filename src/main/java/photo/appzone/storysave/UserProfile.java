package photo.appzone.storysave;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serializable profile record. firstName and lastName are package-private. avatar has a getter but
 * no setter here.
 */
public class UserProfile implements Serializable{

    private String nickname;
    private String avatar;
    String firstName;
    String lastName;
    private String bio;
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
}
