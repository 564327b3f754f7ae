package photo.appzone.storysave;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serializable story record. url and name are package-private, so code in this package can set
 * them without the setters.
 */
public class StoryInfo implements Serializable {

    private String date;
    private String type;
    String url;
    private String id;
    String name;
    private String title;
    /**
     * Starts empty, never null unless reassigned.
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
