/*
 * Robolectric tests for a user's page, with its Feed, Story and IGTV tabs. Each test builds
 * FeedStoryTv with the extras the other screens pass, waits with StandIn.idleUntil for a tab to
 * load, and then taps, selects or downloads before checking the started intents, toasts and files.
 * A download check waits for the DownloadManager request count, lets StandIn.completeDownloads
 * finish the requests, and compares each saved file in the Story Saver folder byte for byte with
 * its source media file. The page's selection flags are static, so signIn() clears them before
 * every test.
 */
package photo.appzone.storysave;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.net.ProxySelector;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A user's page (FeedStoryTv) started as the home list, search and favourites start it. */
@RunWith(RobolectricTestRunner.class)
public class FeedStoryTvTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Saved files are named by media id plus extension, as in 3100000000000000211.jpg.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Story Saver");

    @Before
    public void signIn() {
        StandIn.signIn(app);
        // The tabs keep their selection mode in static fields.
        StoryFragment.selectionActive = false;
        DownloadFragment.selectionMode = false;
        AppState.selectionMode = AppState.selectionStarted = false;
    }

    private ActivityController<FeedStoryTv> start(String id, String userName, String fullName) {
        // The profile picture URL keeps the username up to its first dot: "omar.vale" gives
        // pic_omar.jpg. With no dot, split returns the whole name.
        Intent intent = new Intent(app, FeedStoryTv.class)
                .putExtra("position", 0)
                .putExtra("USER_ID", id)
                .putExtra("USER_NAME", userName)
                .putExtra("user_FULLNAME", fullName)
                .putExtra("profile_pic", StandIn.MEDIA + "pic_" + userName.split("\\.")[0] + ".jpg");
        // setup() takes the activity through create, start and resume. The controller is returned
        // so a test can drive the lifecycle further, as the destroyed-page test does.
        return Robolectric.buildActivity(FeedStoryTv.class, intent).setup();
    }

    private FeedStoryTv open(String id, String userName, String fullName) {
        return start(id, userName, fullName).get();
    }

    private static Intent tap(FeedStoryTv page, RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not bound, so
        // callers idle until the grid has laid out that row.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Returns the intent the click started, or null if it started nothing.
        return shadowOf(page).getNextStartedActivity();
    }

    private int requests() {
        // The count covers the whole test, so a later wait must add its requests to the earlier
        // ones.
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
    }

    private static byte[] media(String file) throws Exception {
        // The path is relative and resolves against the working directory.
        return Files.readAllBytes(Paths.get("stubs/standin/data/media", file));
    }

    @Test
    public void pageShowsTheUserOnTheStoryTabAndBackCloses() {
        FeedStoryTv page = open("1002", "lena.hart", "Lena Hart");
        // Item 1 is the Story tab; tab 0 is Feed, as switchingTabsLeavesTheLeftTabsSelection uses
        // it.
        assertEquals(1, page.viewPager.getCurrentItem());
        assertEquals("Story", page.tabLayout.getTabAt(page.tabLayout.getSelectedTabPosition()).getText());
        assertEquals("Lena Hart", ((TextView) page.findViewById(R.id.txt_toolbar)).getText().toString());
        assertEquals("@lena.hart", ((TextView) page.findViewById(R.id.txt_toolsub)).getText().toString());
        ImageView picture = page.findViewById(R.id.profile);
        // The profile picture loads asynchronously, so the test polls until a drawable is set.
        StandIn.idleUntil(() -> picture.getDrawable() != null);

        page.findViewById(R.id.back_arroe).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void storyTabListsStoriesAndHighlightsAndOpensTheViewers() {
        FeedStoryTv page = open("1003", "omar.vale", "Omar Vale");
        StoryFragment story = page.storyFragment;
        // Stories and highlights load separately, so the test waits for both and then idles so the
        // grid binds its rows.
        StandIn.idleUntil(() -> story.adapter != null && story.highlights != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, story.adapter.getItemCount());
        // The first child of highlightList is a horizontal strip holding one view per highlight;
        // Omar has only "Work".
        LinearLayout strip = (LinearLayout) story.highlightList.getChildAt(0);
        assertEquals(1, strip.getChildCount());
        assertEquals("Work", ((TextView) strip.getChildAt(0).findViewById(R.id.title)).getText().toString());
        strip.getChildAt(0).performClick();
        Intent highlight = shadowOf(page).getNextStartedActivity();
        assertEquals(HeighLightStory_shower.class.getName(), highlight.getComponent().getClassName());
        assertEquals("17890000000000002", highlight.getStringExtra("highlight_id"));
        assertEquals("Work", highlight.getStringExtra("highlight_title"));
        assertEquals(Arrays.asList("17890000000000002"), highlight.getStringArrayListExtra("highlight_ids"));

        // Newest first: the video story from 20 minutes ago, then the picture.
        RecyclerView grid = story.recyclerView;
        // Row 0 shows its age as relative text.
        assertEquals("20 minutes ago", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.taken_atTv)).getText().toString());
        // A video story opens Single_storyshower with the video URL. A picture opens Repost with
        // the URL and the media id as media_Title.
        Intent video = tap(page, grid, 0);
        assertEquals(Single_storyshower.class.getName(), video.getComponent().getClassName());
        assertEquals(StandIn.MEDIA + "story_omar_video.mp4", video.getStringExtra("video"));
        assertEquals("omar.vale", video.getStringExtra("userName"));
        Intent picture = tap(page, grid, 1);
        assertEquals(Repost.class.getName(), picture.getComponent().getClassName());
        assertEquals(StandIn.MEDIA + "story_omar_1.jpg", picture.getStringExtra("url"));
        assertEquals("3100000000000000211", picture.getStringExtra("media_Title"));
    }

    @Test
    public void storyTabDownloadsEachSelectedStory() throws Exception {
        FeedStoryTv page = open("1003", "omar.vale", "Omar Vale");
        StoryFragment story = page.storyFragment;
        StandIn.idleUntil(() -> story.adapter != null);
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.btn_download).performClick();
        // With nothing selected, the page's download button only shows the select_media toast.
        assertEquals(page.getString(R.string.select_media), ShadowToast.getTextOfLatestToast());

        // As the counts show, the touch passing true only turns on selection mode, and each later
        // touch toggles one row. Touching rows 0 and 1 here therefore leaves two selected.
        StandIn.touch(story.recyclerView, 0, true);
        StandIn.touch(story.recyclerView, 0, false);
        StandIn.touch(story.recyclerView, 1, false);
        assertEquals(2, story.selectedItems.size());
        // This is the selection bar's own download button, not the page's button used above.
        story.selectionBar.findViewById(R.id.btn_download).performClick();
        assertEquals(page.getString(R.string.start_downloading), ShadowToast.getTextOfLatestToast());
        // Starting the download hides the bar at once, before any request is enqueued.
        assertEquals(View.GONE, story.selectionBar.getVisibility());
        // Requests are enqueued asynchronously, so the test polls until both exist.
        StandIn.idleUntil(() -> requests() == 2);
        assertEquals(2, StandIn.completeDownloads(app));
        assertArrayEquals(media("story_omar_1.jpg"), Files.readAllBytes(new File(folder, "3100000000000000211.jpg").toPath()));
        assertArrayEquals(media("story_omar_video.mp4"), Files.readAllBytes(new File(folder, "3100000000000000212.mp4").toPath()));
    }

    /** Lena's posts, newest first: an album, a picture, then her IGTV videos. */
    private DownloadFragment feedOfLena(FeedStoryTv page) {
        DownloadFragment feed = page.feedFragment;
        // The first page brings two posts; the fling asks for the next page, which brings the
        // total to four.
        StandIn.idleUntil(() -> feed.mediaItems.size() == 2);
        feed.recyclerView.fling(0, 5000);
        StandIn.idleUntil(() -> feed.mediaItems.size() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        return feed;
    }

    @Test
    public void aStoryLookupThatEndsAfterThePageClosedDownloadsNothing() {
        ActivityController<FeedStoryTv> page = start("1003", "omar.vale", "Omar Vale");
        StoryFragment story = page.get().storyFragment;
        // The page is destroyed before the callback is invoked, as when a lookup ends after the
        // user has left.
        page.pause().stop().destroy();
        DownloadUrlCallback lookup = new DownloadUrlCallback(story, StandIn.MEDIA + "story_omar_1.jpg",
                "3100000000000000211", new ArrayList(), 0);
        // Both a success and a failure are delivered after destruction; neither may enqueue a
        // download.
        lookup.onResponse(null, StandIn.reply(200, "{}"));
        lookup.onFailure(null, new IOException("timeout"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, requests());
    }

    @Test
    public void feedTabPagesAndOpensAlbumsPicturesAndVideos() {
        FeedStoryTv page = open("1002", "lena.hart", "Lena Hart");
        DownloadFragment feed = feedOfLena(page);
        // The token left after the second page, for the next request.
        assertEquals("2900000000000000107", feed.nextPageToken);

        Intent album = tap(page, feed.recyclerView, 0);
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // An album opens AlbumActivity with the post's code, not a media URL.
        assertEquals("CqAlbumC03", album.getStringExtra("code_HdUrl"));
        Intent picture = tap(page, feed.recyclerView, 1);
        assertEquals(Repost.class.getName(), picture.getComponent().getClassName());
        assertEquals(StandIn.MEDIA + "post_lena_image.jpg", picture.getStringExtra("url"));
        assertEquals("lena.hart", picture.getStringExtra("user_name"));
        Intent video = tap(page, feed.recyclerView, 2);
        assertEquals(Single_storyshower.class.getName(), video.getComponent().getClassName());
        assertEquals(StandIn.MEDIA + "igtv_3.mp4", video.getStringExtra("video"));
    }

    @Test
    public void aFeedPageWhoseConnectionDropsShowsTheInternetToastAndAddsNoPosts() throws Exception {
        FeedStoryTv page = open("1002", "lena.hart", "Lena Hart");
        DownloadFragment feed = feedOfLena(page);
        // Runs the callback off the main thread, then idles the main looper so the toast it posts
        // is shown.
        StandIn.offMainThread(() -> new FeedResponseCallback2(feed).onResponse(null, StandIn.droppedReply()));
        shadowOf(Looper.getMainLooper()).idle();
        // The two callbacks' toast texts differ by a trailing space, so each assertion matches its
        // own text exactly.
        assertEquals("Please check your internet ", ShadowToast.getTextOfLatestToast());
        StandIn.offMainThread(() -> new FeedCallback(feed).onResponse(null, StandIn.droppedReply()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please check your internet", ShadowToast.getTextOfLatestToast());
        // Still the four posts from before; the dropped replies added none.
        assertEquals(4, feed.mediaItems.size());
    }

    @Test
    public void feedTabShowsTheServerMessageInsteadOfTheGrid() {
        // Setting cookie_count to 0 for the signed-in user makes the feed tab show the
        // login_required text and hide the grid, as asserted below.
        app.getSharedPreferences("COOKIE_PREF_" + StandIn.USER, Context.MODE_PRIVATE).edit().putInt("cookie_count", 0).commit();
        DownloadFragment feed = open("1002", "lena.hart", "Lena Hart").feedFragment;
        StandIn.idleUntil(() -> feed.messageView.getVisibility() == View.VISIBLE);
        assertEquals("login_required", feed.messageView.getText().toString());
        assertEquals(View.GONE, feed.recyclerView.getVisibility());
    }

    @Test
    public void feedTabDownloadsEachSelectedPost() throws Exception {
        FeedStoryTv page = open("1002", "lena.hart", "Lena Hart");
        DownloadFragment feed = feedOfLena(page);
        // Rows 1 and 2 are the picture (id …101) and the IGTV video (id …108), which the file
        // checks below confirm.
        StandIn.touch(feed.recyclerView, 1, true);
        StandIn.touch(feed.recyclerView, 1, false);
        StandIn.touch(feed.recyclerView, 2, false);
        feed.selectionBar.findViewById(R.id.btn_download).performClick();
        StandIn.idleUntil(() -> requests() == 2);
        assertEquals(2, StandIn.completeDownloads(app));
        assertArrayEquals(media("post_lena_image.jpg"), Files.readAllBytes(new File(folder, "2900000000000000101.jpg").toPath()));
        assertArrayEquals(media("igtv_3.mp4"), Files.readAllBytes(new File(folder, "2900000000000000108.mp4").toPath()));
        // The feed's completion toast ends in " : Story Saver", unlike the highlight screen's "
        // (Story Saver)".
        assertTrue(ShadowToast.showedToast(page.getString(R.string.all_download_completed) + " : Story Saver"));
    }

    @Test
    public void igtvTabPagesOpensTheViewerAndDownloadsTheSelection() throws Exception {
        FeedStoryTv page = open("1002", "lena.hart", "Lena Hart");
        AppState igtv = page.igtvFragment;
        // The first IGTV page holds two videos and the fling loads one more. A null token
        // afterwards means there is no further page.
        StandIn.idleUntil(() -> igtv.items.size() == 2);
        assertEquals("Park walk", igtv.items.get(0).getTitle());
        igtv.recyclerView.fling(0, 5000);
        StandIn.idleUntil(() -> igtv.items.size() == 3);
        assertNull(igtv.nextPageToken);

        Intent video = tap(page, igtv.recyclerView, 0);
        assertEquals(Single_storyshower.class.getName(), video.getComponent().getClassName());
        assertEquals(StandIn.MEDIA + "igtv_3.mp4", video.getStringExtra("video"));

        StandIn.touch(igtv.recyclerView, 0, true);
        StandIn.touch(igtv.recyclerView, 0, false);
        // Rows 0 and 2 are the videos …108 and …106 saved below.
        StandIn.touch(igtv.recyclerView, 2, false);
        igtv.selectionBar.findViewById(R.id.btn_download).performClick();
        assertEquals(2, StandIn.completeDownloads(app));
        assertArrayEquals(media("igtv_3.mp4"), Files.readAllBytes(new File(folder, "2900000000000000108.mp4").toPath()));
        assertArrayEquals(media("igtv_1.mp4"), Files.readAllBytes(new File(folder, "2900000000000000106.mp4").toPath()));
        assertTrue(ShadowToast.showedToast(page.getString(R.string.all_download_completed) + " : Story Saver"));
    }

    @Test
    public void switchingTabsLeavesTheLeftTabsSelection() {
        FeedStoryTv page = open("1003", "omar.vale", "Omar Vale");
        DownloadFragment feed = page.feedFragment;
        StoryFragment story = page.storyFragment;
        StandIn.idleUntil(() -> feed.mediaItems.size() == 2 && story.adapter != null);
        shadowOf(Looper.getMainLooper()).idle();
        // Selects the Feed tab.
        page.tabLayout.getTabAt(0).select();
        StandIn.touch(feed.recyclerView, 0, true);
        StandIn.touch(feed.recyclerView, 0, false);
        assertEquals(View.VISIBLE, feed.selectionBar.getVisibility());
        // Moving to Story must clear Feed's selection everywhere: the static flag, the bar, the
        // selected list and the item's own flag.
        page.tabLayout.getTabAt(1).select();
        assertFalse(DownloadFragment.selectionMode);
        assertEquals(View.GONE, feed.selectionBar.getVisibility());
        assertTrue(feed.selectedItems.isEmpty() && !feed.mediaItems.get(0).isSelected());

        StandIn.touch(story.recyclerView, 0, true);
        StandIn.touch(story.recyclerView, 0, false);
        assertEquals(View.VISIBLE, story.selectionBar.getVisibility());

        // Going back to Feed clears Story's selection in the same way.
        page.tabLayout.getTabAt(0).select();
        assertFalse(StoryFragment.selectionActive);
        assertEquals(View.GONE, story.selectionBar.getVisibility());
        assertTrue(story.selectedItems.isEmpty());
    }

    @Test
    public void offlineEachTabShowsTheNoInternetToastAndNoList() {
        // With no active network, each of the three tabs shows one toast and loads nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FeedStoryTv page = open("1002", "lena.hart", "Lena Hart");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(page.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(page.storyFragment.adapter);
        assertEquals(0, page.feedFragment.mediaItems.size());
        assertEquals(0, page.igtvFragment.items.size());
    }

    @Test
    public void aDroppedNetworkHidesTheFeedAndIgtvProgress() throws Exception {
        // The returned selector is the one in place before; restoring it in finally keeps later
        // tests on a working network even if this one fails.
        ProxySelector network = StandIn.dropNetwork();
        try {
            FeedStoryTv page = open("1002", "lena.hart", "Lena Hart");
            // Both loaders must end up INVISIBLE once their requests fail.
            StandIn.idleUntil(() -> page.igtvFragment.progressView.getVisibility() == View.INVISIBLE
                    && page.feedFragment.loaderView.getVisibility() == View.INVISIBLE);
        } finally {
            ProxySelector.setDefault(network);
        }
    }
}
