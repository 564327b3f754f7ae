package photo.appzone.storysave.apputils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public final class MediaFileUtils {

    /** Registers receiver for DownloadManager's completions, which another app broadcasts. */
    public static void registerDownloadReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Hands url to DownloadManager, saved as fileName in the download folder: the "pref" path,
     * "Story Saver" by default, under external storage. Returns the download's id.
     */
    public static long enqueueDownload(Context context, String url, String fileName) {
        String folderName = context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("path", "Story Saver");
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        folder.mkdirs();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setDestinationUri(Uri.fromFile(new File(folder, fileName)));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        return ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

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
