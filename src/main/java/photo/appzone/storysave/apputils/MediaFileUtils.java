package photo.appzone.storysave.apputils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public final class MediaFileUtils {

    /**
     * Deletes the file and its entry from the MediaStore.
     *
     * @param context the context.
     * @param file    the file.
     * @return false if the delete call failed, otherwise true.
     */
    public static boolean deleteFromMediaStore(final Context context, final File file) {
        int result;
        file.delete();
        try {
            final ContentResolver resolver = context.getContentResolver();

            // Files that FileTypeUtils treats as video go to the video table, and all others go to
            // the images table.
            final boolean isVideo = FileTypeUtils.isVideo(file);
            final Uri uri = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Rows are matched on the DATA column against the absolute path.
            final String selection = MediaStore.MediaColumns.DATA + "=?";
            final String[] selectionArgs = new String[]{file.getAbsolutePath()};

            result = resolver.delete(uri, selection, selectionArgs);
        } catch (final Exception e) {
            e.printStackTrace();
            result = -1;
        }
        // Only an exception gives -1. A delete that matched zero rows still returns true.
        return result != -1;
    }

}
