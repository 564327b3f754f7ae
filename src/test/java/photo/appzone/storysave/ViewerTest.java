/*
 * Signs in before each test, then builds the video viewer through openStory and the image viewer
 * through openImage with the extras the grids send. Downloads land in the Story Saver folder under
 * external storage, named by media id plus .mp4 or .jpg. The tests check the saved bytes, the
 * toast on a repeated download, that a dropped connection leaves no file, that sharing fetches off
 * the main thread, which target repost picks with and without the service's app, the error toast
 * when the folder cannot be written, and copying captions. installApp registers a launcher
 * activity for the service's app only in Robolectric's package manager.
 */
package photo.appzone.storysave;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ApplicationInfo;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.net.ProxySelector;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The two viewers: Single_storyshower (video) and Repost (image), started as the grids start them. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    private static final String APP = "com.instagram.android";
    /**
     * Every test's expected file is resolved here, so it must stay in step with where the viewers
     * save.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Story Saver");

    @Before
    public void signIn() {
        StandIn.signIn(RuntimeEnvironment.getApplication());
    }

    private Single_storyshower openVideo(String caption) {
        // The same id goes in as both media_Title and media_id, and the saved file is named after
        // it.
        return openStory(StandIn.MEDIA + "post_omar_video.mp4", StandIn.MEDIA + "post_omar_video.jpg", "2900000000000000102", caption);
    }

    /** Single_storyshower for one item; an image has a single space as its video. */
    private Single_storyshower openStory(String video, String image, String id, String caption) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Single_storyshower.class);
        i.putExtra("current_position", 0);
        i.putExtra("height", 320);
        i.putExtra("widht", 320);
        i.putExtra("video", video);
        i.putExtra("userName", "omar.vale");
        i.putExtra("imageUrl", image);
        i.putExtra("full_name", "Omar Vale");
        i.putExtra("media_Title", id);
        i.putExtra("media_id", id);
        i.putExtra("caption", caption);
        i.putExtra("isFeed", true);
        return Robolectric.buildActivity(Single_storyshower.class, i).setup().get();
    }

    private Repost openImage() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Repost.class);
        i.putExtra("current_position", 0);
        i.putExtra("url", StandIn.MEDIA + "post_lena_image.jpg");
        i.putExtra("height", 160);
        i.putExtra("widht", 160);
        i.putExtra("user_image_url", StandIn.MEDIA + "pic_lena.jpg");
        i.putExtra("user_name", "lena.hart");
        i.putExtra("full_name", "Lena Hart");
        i.putExtra("code_HdUrl", "CqImageA01");
        // Passed as strings; the image test expects width to become 320 from these, not the 160
        // passed as the width.
        i.putExtra("original_height", "320");
        i.putExtra("original_width", "320");
        i.putExtra("media_Title", "2900000000000000101");
        i.putExtra("media_id", "2900000000000000101");
        i.putExtra("caption", "Red wall in the old town");
        i.putExtra("isFeed", true);
        return Robolectric.buildActivity(Repost.class, i).setup().get();
    }

    /**
     * Gives the app's package a MAIN/LAUNCHER activity, so the repost buttons find the app instead
     * of falling back to its store page.
     */
    private static void installApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = APP;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = APP;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(APP, APP + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @Test
    public void videoDownloadSavesTheStandInBytesOnce() throws Exception {
        Single_storyshower viewer = openVideo("Night ride");
        File saved = new File(folder, "2900000000000000102.mp4");
        viewer.findViewById(R.id.download).performClick();
        // Waits for both the file and the activity's savedFile, which the repeated tap below
        // relies on.
        StandIn.idleUntil(() -> saved.exists() && viewer.savedFile != null);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/standin/data/media/post_omar_video.mp4")),
                Files.readAllBytes(saved.toPath()));

        // A second tap finds the file and only toasts its full path; no second copy is made.
        viewer.findViewById(R.id.download).performClick();
        assertEquals("File already saved as " + saved, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoWhoseConnectionDropsIsNeitherKeptNorReportedSaved() throws Exception {
        // droppingUrl sends 2048 of the 100000 bytes it announces, then resets the connection, so
        // the copy fails partway.
        Single_storyshower viewer = openStory(StandIn.droppingUrl("post_omar_video.mp4"), StandIn.MEDIA + "post_omar_video.jpg", "2900000000000000102", "");
        viewer.findViewById(R.id.download).performClick();
        StandIn.idleUntil(() -> viewer.getString(R.string.error_box).equals(ShadowToast.getTextOfLatestToast()));
        // The partial file must be gone and savedFile must stay null, or a later tap would report
        // the broken file as saved.
        assertFalse(new File(folder, "2900000000000000102.mp4").exists());
        assertNull(viewer.savedFile);
    }

    @Test
    public void anImageStoryDownloadsItsPictureAndSharesItOffTheMainThread() {
        // Images come to this viewer only as direct intents; the grids send them to Repost.
        Single_storyshower viewer = openStory(" ", StandIn.MEDIA + "post_omar_plain.jpg", "2900000000000000103", "");
        // An image story is saved as media id plus .jpg in the same folder.
        File saved = new File(folder, "2900000000000000103.jpg");
        viewer.findViewById(R.id.download).performClick();
        StandIn.idleUntil(() -> viewer.savedFile != null);
        assertEquals(saved, viewer.savedFile);
        assertTrue(saved.length() > 0);

        // Copy-on-write, because connection threads add to the list while the test thread reads
        // it.
        List<Thread> connections = new CopyOnWriteArrayList<>();
        // Returns the previous default selector; finally restores it so later tests connect
        // normally.
        ProxySelector network = StandIn.watchConnections(connections);
        try {
            viewer.findViewById(R.id.share).performClick();
            StandIn.idleUntil(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        } finally {
            ProxySelector.setDefault(network);
        }
        // Passes only if at least one connection was made and none ran on the test thread, which
        // is the main looper's thread here.
        assertFalse(connections.isEmpty() || connections.contains(Thread.currentThread()));
        assertEquals("image/*", shadowOf(viewer).getNextStartedActivity().getType());
    }

    @Test
    public void videoShareAndRepostSendTheFile() {
        Single_storyshower viewer = openVideo("Night ride");
        viewer.findViewById(R.id.share).performClick();
        StandIn.idleUntil(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent share = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("2900000000000000102.mp4"));

        // The service's app is missing: its store page opens.
        viewer.findViewById(R.id.repost).performClick();
        // Without the app installed, repost opens the market page for its package.
        Intent store = shadowOf(viewer).getNextStartedActivity();
        assertEquals("market://details?id=" + APP, store.getDataString());

        installApp();
        viewer.findViewById(R.id.repost).performClick();
        Intent repost = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, repost.getAction());
        assertEquals(APP, repost.getPackage());
    }

    @Test
    public void imageDownloadSavesTheFullSizeImageThenSharesAndReposts() {
        Repost repost = openImage();
        // alternateUrl is set once the full-size lookup has returned; the download waits for it.
        StandIn.idleUntil(() -> repost.alternateUrl != null);
        assertEquals(StandIn.MEDIA + "post_lena_image.jpg", repost.alternateUrl);
        assertEquals(320, repost.width);

        File saved = new File(folder, "2900000000000000101.jpg");
        repost.findViewById(R.id.download).performClick();
        StandIn.idleUntil(saved::exists);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), bounds);
        // inJustDecodeBounds reads only the size: 320 means the full-size image was saved, not the
        // 160-pixel preview.
        assertEquals(320, bounds.outWidth);

        repost.findViewById(R.id.share).performClick();
        // Unlike the video share, no wait: the intent is there as soon as the click returns.
        Intent share = shadowOf(repost).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());

        repost.findViewById(R.id.repost).performClick();
        Intent toApp = shadowOf(repost).getNextStartedActivity();
        assertEquals(APP, toApp.getPackage());
    }

    @Test
    public void anImageDownloadThatCannotBeWrittenIsNotReportedSaved() throws Exception {
        // A file stands where the download folder goes.
        folder.getParentFile().mkdirs();
        // An empty file at the folder's path stops the folder from being created, so the write
        // fails.
        Files.write(folder.toPath(), new byte[0]);
        Repost repost = openImage();
        StandIn.idleUntil(() -> repost.alternateUrl != null);
        repost.findViewById(R.id.download).performClick();
        StandIn.idleUntil(() -> repost.getString(R.string.error_box).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void copyCaptionFillsTheClipboardAndAnEmptyCaptionOnlyToasts() {
        Context context = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        Single_storyshower viewer = openVideo("Night ride");
        // Calls the listener directly with a menu item carrying the copy id, so no menu is
        // inflated.
        new CopyCaptionMenuClickListener(viewer).onMenuItemClick(new RoboMenuItem(R.id.copy));
        assertEquals("Night ride", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        clipboard.clearPrimaryClip();
        Repost repost = openImage();
        // The caption is emptied after opening, to reach the no-caption branch.
        repost.caption = "";
        new RepostMenuListener(repost).onMenuItemClick(new RoboMenuItem(R.id.copy));
        assertEquals(repost.getString(R.string.no_caption), ShadowToast.getTextOfLatestToast());
        // The clipboard was cleared above, so an empty clipboard proves nothing was copied.
        assertFalse(clipboard.hasPrimaryClip());
    }
}
