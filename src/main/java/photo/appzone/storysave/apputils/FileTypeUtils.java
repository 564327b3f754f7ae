package photo.appzone.storysave.apputils;

import java.io.File;
import java.net.URLConnection;

public final class FileTypeUtils {

    /**
     * True when the file name's extension maps to a video MIME type.
     */
    public static boolean isVideo(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return type != null && type.startsWith("video");
    }
}
