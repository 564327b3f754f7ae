/*
 * Robolectric tests of the MediaView activity's downloads screen. Each test writes files into a
 * "Story Saver" folder on external storage and starts the activity. It then finds the picture list
 * (MediaListFragment) or the video list (MediaListFragment2) among the activity's fragments and
 * drives either a picture's options dialog or the multi-select action menu. Checks cover started
 * intents, dialog text, files on disk and adapter counts. setUp must run before put and open
 * because it creates the folder. Each open builds a fresh activity and stores it in the shared
 * field, so started intents are read from the latest one.
 */
package photo.appzone.storysave.mydownloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import photo.appzone.storysave.R;
import photo.appzone.storysave.StandIn;

@RunWith(RobolectricTestRunner.class)
public class MediaViewTest {
    /**
     * The folder the screen lists, created again for each test.
     */
    private File folder;
    private MediaView activity;

    @Before
    public void setUp() throws Exception {
        folder = new File(Environment.getExternalStorageDirectory(), "Story Saver");
        folder.mkdirs();
        // FileProvider keeps its roots across tests, while each test has its own storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is static, so get(null) reads it; once it is emptied, the next FileProvider
        // lookup rebuilds its roots from this test's folder.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Writes a file of the given number of zero bytes and returns it so a test can later check
     * whether it still exists.
     */
    private File put(String name, int bytes) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    private <T extends Fragment> T open(Class<T> tab) {
        Intent intent = new Intent().putExtra("profilePic", "");
        // setup() carries the activity through create, start and resume. Running the main looper
        // afterwards lets the fragments attach and their lists fill before they are searched.
        activity = Robolectric.buildActivity(MediaView.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return tab.cast(f);
        }
        // Fails the test when no attached fragment has the asked type.
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** Taps the first picture and picks a row of its options dialog. */
    private static void choose(MediaListFragment pictures, int row) {
        // Only adapter position 0 is tapped. Its view holder exists only once the list has been
        // laid out, which the idle in open provides.
        pictures.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail).performClick();
        // Option rows as these tests use them: 0 open or play, 1 repost, 2 share, 3 delete, 4
        // info.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(Button button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsListPicturesAndVideosOfTheFolder() throws Exception {
        put("a.jpg", 10);
        put("b.png", 10);
        put("c.jpeg", 10);
        put("d.mp4", 10);
        put("e.txt", 10);
        MediaListFragment pictures = open(MediaListFragment.class);
        // Only a.jpg, b.png and c.jpeg count as pictures; d.mp4 goes to the video tab and e.txt to
        // neither.
        assertEquals(3, pictures.recyclerView.getAdapter().getItemCount());
        MediaListFragment2 videos = open(MediaListFragment2.class);
        assertEquals(1, videos.recyclerView.getAdapter().getItemCount());
        assertEquals("d.mp4", videos.mediaItems.get(0).getName());
    }

    @Test
    public void emptyFolderShowsEmptyLists() {
        assertEquals(0, open(MediaListFragment.class).recyclerView.getAdapter().getItemCount());
        assertEquals(0, open(MediaListFragment2.class).recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void openAndPlayViewTheFileThroughTheFileProvider() throws Exception {
        put("a.jpg", 10);
        put("d.mp4", 10);
        // Row 0 must hand the file out as a content URI of the app's FileProvider authority with a
        // read grant, not as a plain file path.
        choose(open(MediaListFragment.class), 0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertEquals("photo.appzone.storysave.provider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("a.jpg"));
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        MediaListFragment2 videos = open(MediaListFragment2.class);
        // Written out by hand because choose takes only the picture fragment type.
        videos.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("video/*", play.getType());
        assertTrue(play.getData().getPath().endsWith("d.mp4"));
    }

    @Test
    public void repostGoesToTheServiceAppOrItsStorePage() throws Exception {
        put("a.jpg", 10);
        MediaListFragment pictures = open(MediaListFragment.class);
        // With the service app absent, repost opens its store page and finishes the activity.
        choose(pictures, 1);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.instagram.android", store.getDataString());
        assertTrue(activity.isFinishing());

        PackageInfo app = new PackageInfo();
        app.packageName = "com.instagram.android";
        // Registers the package with the shadow package manager so the next repost finds the app
        // installed.
        shadowOf(activity.getPackageManager()).installPackage(app);
        // The same fragment is reused; the finishing activity is not destroyed here, so its list
        // still answers taps.
        choose(pictures, 1);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareOpensAChooserWithTheFile() throws Exception {
        put("a.jpg", 10);
        // Row 2 wraps an ACTION_SEND carrying the file in a chooser intent.
        choose(open(MediaListFragment.class), 2);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("a.jpg"));
    }

    @Test
    public void deleteRemovesTheFileOnConfirmOnly() throws Exception {
        File file = put("a.jpg", 10);
        MediaListFragment pictures = open(MediaListFragment.class);
        choose(pictures, 3);
        // The negative button must leave both the file and the list's row in place.
        press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(file.exists());
        assertEquals(1, pictures.recyclerView.getAdapter().getItemCount());

        choose(pictures, 3);
        press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(file.exists());
        assertEquals(0, pictures.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void infoShowsPathNameSizeAndExtension() throws Exception {
        // 3000 bytes shows as "2KB": 3000 / 1024 is about 2.93, so the expected text shows the
        // size in whole kilobytes with the fraction dropped.
        File file = put("a.jpg", 3000);
        choose(open(MediaListFragment.class), 4);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(info).getMessage().toString();
        // The info message is four lines in a fixed order, split here on newlines.
        assertEquals(Arrays.asList("Name : a.jpg", "Path : " + file.getAbsolutePath(), "Size : 2KB", "Extension : .jpg"),
                Arrays.asList(message.split("\n")));
    }

    @Test
    public void multiSelectDeletesEverySelectedFileOnConfirmOnly() throws Exception {
        File a = put("a.jpg", 10), b = put("b.png", 10), c = put("c.jpeg", 10);
        MediaListFragment pictures = open(MediaListFragment.class);
        StandIn.touch(pictures.recyclerView, 0, true);
        StandIn.touch(pictures.recyclerView, 1, false);
        // Copied because the selection set can change once the items are deleted, while the test
        // still needs to know which files were chosen.
        List<MediaItem> chosen = new ArrayList<>(pictures.selectedItems);
        // Which two pictures were selected is not assumed from their positions; later checks use
        // the copied items and a count instead of file names.
        assertEquals(2, chosen.size());

        // The multi-select delete opens an androidx AlertDialog rather than an android.app one,
        // hence ShadowDialog and the cast instead of ShadowAlertDialog.
        pictures.actionMenu.performIdentifierAction(R.id.action_delete, 0);
        press(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(a.exists() && b.exists() && c.exists());
        // Cancelling keeps both selected items.
        assertEquals(2, pictures.selectedItems.size());

        pictures.actionMenu.performIdentifierAction(R.id.action_delete, 0);
        press(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        for (MediaItem item : chosen) assertFalse(new File(item.getPath()).exists());
        // Exactly one of the three files survives: the one not selected.
        assertEquals(1, Arrays.asList(a.exists(), b.exists(), c.exists()).stream().filter(x -> x).count());
        assertEquals(1, pictures.recyclerView.getAdapter().getItemCount());
        // A confirmed delete also ends the action mode, which leaves the field null.
        assertEquals(null, pictures.actionMode);
    }
}
