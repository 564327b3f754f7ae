/*
 * Robolectric tests for the highlight reel screen. open() starts HeighLightStory_shower with one
 * highlight id and title plus the user's full lists of highlight ids and titles, then waits until
 * the grid has the expected number of rows and the toolbar shows the title. Tests tap rows to
 * inspect the viewer intent, pick sort and download entries from popup menus, step to neighbouring
 * highlights with next and previous, and download selections into the Story Saver folder.
 * awaitGrid is reused after next or previous because each step loads another highlight into the
 * same grid.
 */
package photo.appzone.storysave;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The highlight reel screen, started as the Story tab's highlight strip starts it. */
@RunWith(RobolectricTestRunner.class)
public class HighlightReelTest {
    /**
     * TRIPS is first in the list, so its previous button is hidden; FOOD is last, so its next
     * button is hidden.
     */
    private static final String TRIPS = "17890000000000001";
    private static final String FOOD = "17890000000000003";
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Story Saver");

    @Before
    public void signIn() {
        StandIn.signIn(RuntimeEnvironment.getApplication());
    }

    private static HeighLightStory_shower open(String id, String title, int items) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HeighLightStory_shower.class);
        i.putExtra("highlight_id", id);
        i.putExtra("highlight_title", title);
        i.putExtra("full_name", "Lena Hart");
        // The id and title lists are parallel, index by index. Next from Trips shows Food, as a
        // test checks.
        i.putStringArrayListExtra("highlight_ids", new ArrayList<>(Arrays.asList(TRIPS, FOOD)));
        i.putStringArrayListExtra("highlight_titles", new ArrayList<>(Arrays.asList("Trips", "Food")));
        HeighLightStory_shower shower = Robolectric.buildActivity(HeighLightStory_shower.class, i).setup().get();
        awaitGrid(shower, title, items);
        return shower;
    }

    private static void awaitGrid(HeighLightStory_shower shower, String title, int items) {
        // getChildCount counts laid-out rows, which here equals the reel's size of 2 or 3.
        StandIn.idleUntil(() -> shower.storyRecycler.getChildCount() == items);
        assertEquals(title, ((Toolbar) shower.findViewById(R.id.toolbar)).getTitle());
    }

    /** Taps grid row i and returns the viewer it starts. */
    private static Intent tap(HeighLightStory_shower shower, int row) {
        // getChildAt goes by layout order, so after a sort row 0 is the new first item.
        shower.storyRecycler.getChildAt(row).performClick();
        return shadowOf(shower).getNextStartedActivity();
    }

    private static void pick(View anchor, int itemId) {
        anchor.performClick();
        // The popup shows a ListView of menu items; the loop clicks the entry whose id matches and
        // clicks nothing if none does.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(null, i, 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
    @Test
    public void reelOpensNewestFirstAndSortsOldestOrRecent() {
        HeighLightStory_shower shower = open(TRIPS, "Trips", 2);
        // Newest first: …302 comes before …301.
        assertEquals("3000000000000000302", tap(shower, 0).getStringExtra("media_id"));
        // The age text ends with the months_ago string.
        assertTrue(((TextView) shower.storyRecycler.getChildAt(0).findViewById(R.id.taken_atTv)).getText()
                .toString().endsWith(shower.getString(R.string.months_ago)));

        pick(shower.findViewById(R.id.iv_sort), R.id.oldest);
        assertEquals("3000000000000000301", tap(shower, 0).getStringExtra("media_id"));
        pick(shower.findViewById(R.id.iv_sort), R.id.recent);
        assertEquals("3000000000000000302", tap(shower, 0).getStringExtra("media_id"));
    }

    @Test
    public void nextAndPreviousMoveToTheUsersNeighbouringHighlights() {
        HeighLightStory_shower shower = open(TRIPS, "Trips", 2);
        assertEquals(View.INVISIBLE, shower.findViewById(R.id.previous).getVisibility());

        shower.findViewById(R.id.next).performClick();
        awaitGrid(shower, "Food", 3);
        // Food's newest item is …305.
        assertEquals("3000000000000000305", tap(shower, 0).getStringExtra("media_id"));
        // Food is the last highlight, so next is hidden.
        assertEquals(View.INVISIBLE, shower.findViewById(R.id.next).getVisibility());

        shower.findViewById(R.id.previous).performClick();
        awaitGrid(shower, "Trips", 2);
    }

    @Test
    public void tapOpensRepostForAnImageAndSingle_storyshowerForAVideo() {
        HeighLightStory_shower shower = open(FOOD, "Food", 3);
        Intent video = tap(shower, 1);
        assertEquals(Single_storyshower.class.getName(), video.getComponent().getClassName());
        assertEquals(StandIn.MEDIA + "igtv_2.mp4", video.getStringExtra("video"));
        assertEquals("3000000000000000304", video.getStringExtra("media_Title"));

        Intent image = tap(shower, 0);
        assertEquals(Repost.class.getName(), image.getComponent().getClassName());
        assertEquals(StandIn.MEDIA + "hl_lena_food_2.jpg", image.getStringExtra("url"));
        assertEquals("lena.hart", image.getStringExtra("user_name"));
        // The original dimensions are passed as strings.
        assertEquals("320", image.getStringExtra("original_width"));
        assertEquals("568", image.getStringExtra("original_height"));
    }

    @Test
    public void selectedItemsDownloadIntoTheFolderThenTheCompletionToastShows() throws Exception {
        HeighLightStory_shower shower = open(FOOD, "Food", 3);
        // The touch passing true turns on selection mode and shows the bar. The later touches
        // toggle rows 0, 1 and 2, and row 2 is touched twice, so only rows 0 (…305, picture) and 1
        // (…304, video) stay selected.
        StandIn.touch(shower.storyRecycler, 0, true);
        assertEquals(View.VISIBLE, shower.findViewById(R.id.selection_bar).getVisibility());
        StandIn.touch(shower.storyRecycler, 0, false);
        StandIn.touch(shower.storyRecycler, 1, false);
        StandIn.touch(shower.storyRecycler, 2, false);
        StandIn.touch(shower.storyRecycler, 2, false);

        shower.findViewById(R.id.btn_download).performClick();
        DownloadManager manager = (DownloadManager) shower.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        StandIn.idleUntil(() -> shadowOf(manager).getRequestCount() == 2);
        assertEquals(2, StandIn.completeDownloads(shower));

        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/standin/data/media/hl_lena_food_2.jpg")),
                Files.readAllBytes(new File(folder, "3000000000000000305.jpg").toPath()));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/standin/data/media/igtv_2.mp4")),
                Files.readAllBytes(new File(folder, "3000000000000000304.mp4").toPath()));
        // Row 2, …303, was deselected, so nothing was saved for it.
        assertFalse(new File(folder, "3000000000000000303.jpg").exists());
        // This screen's completion toast puts the folder in parentheses.
        assertEquals(shower.getString(R.string.all_download_completed) + " (Story Saver)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDownloadAndNextLeaveSelectionSoTheNextReelDownloadsItsOwnItems() throws Exception {
        HeighLightStory_shower shower = open(TRIPS, "Trips", 2);
        StandIn.touch(shower.storyRecycler, 0, true);
        StandIn.touch(shower.storyRecycler, 0, false);
        StandIn.touch(shower.storyRecycler, 1, false);
        shower.findViewById(R.id.btn_download).performClick();
        // Starting a download empties the selection and hides the bar straight away.
        assertEquals(View.GONE, shower.selectionBar.getVisibility());
        assertTrue(shower.selectedItems.isEmpty());
        DownloadManager manager = (DownloadManager) shower.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        StandIn.idleUntil(() -> shadowOf(manager).getRequestCount() == 2);
        assertEquals(2, StandIn.completeDownloads(shower));

        // Turns on selection mode, and leaving the reel with next must drop it again.
        StandIn.touch(shower.storyRecycler, 0, true);
        shower.findViewById(R.id.next).performClick();
        awaitGrid(shower, "Food", 3);
        assertEquals(View.GONE, shower.selectionBar.getVisibility());
        // The menu's download entry takes every Food item, so three requests join the two from
        // before and the total reaches 5. completeDownloads reports only the three new ones.
        pick(shower.findViewById(R.id.iv_download), R.id.download);
        StandIn.idleUntil(() -> shadowOf(manager).getRequestCount() == 5);
        assertEquals(3, StandIn.completeDownloads(shower));
        // …303 was skipped in the other selection test and is saved here.
        assertTrue(new File(folder, "3000000000000000303.jpg").exists());
    }

    @Test
    public void aPostLookupThatIsNotJsonStillDownloadsTheItem() throws Exception {
        HeighLightStory_shower shower = open(FOOD, "Food", 3);
        // The lookup callback is driven directly with an HTML body; the item must still be
        // downloaded from the given URL under its media id.
        new ProfileResponseCallback(shower, StandIn.MEDIA + "hl_lena_food_2.jpg", "3000000000000000305", new ArrayList(), 0)
                .onResponse(null, StandIn.reply(200, "<html></html>"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, StandIn.completeDownloads(shower));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/standin/data/media/hl_lena_food_2.jpg")),
                Files.readAllBytes(new File(folder, "3000000000000000305.jpg").toPath()));
    }
}
