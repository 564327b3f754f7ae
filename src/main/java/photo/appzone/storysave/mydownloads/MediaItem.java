package photo.appzone.storysave.mydownloads;

/**
 * A saved file in the download folder: its name, size label and absolute path. The fragments
 * pass null as the fourth argument, which is not kept.
 */
public class MediaItem {
    private final String name;
    private final String size;
    private final String path;

    public MediaItem(String name, String size, String path, Object extra) {
        this.name = name;
        this.size = size;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }
}
