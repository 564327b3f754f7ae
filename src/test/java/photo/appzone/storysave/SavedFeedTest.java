/*
 * Tests SavedFeed, the saved-posts list, opened with the extras the home drawer sends. Before each
 * test StandIn.signIn prepares the account. After each test, the default ProxySelector captured
 * when the instance was made is restored, because cutNetwork replaces it to make every connection
 * fail. openFirstPage waits until the first page's three posts are loaded. Tests then scroll for
 * the next page, open posts, or select them with StandIn.touch and download them into the "Story
 * Saver" folder, comparing bytes with the files under stubs/standin/data/media.
 */
package photo.appzone.storysave;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.story.model.StoryItem2;

/** The saved-posts screen, started as the drawer's item 4 starts it. */
@RunWith(RobolectricTestRunner.class)
public class SavedFeedTest {
    /**
     * Downloads are expected in this external-storage folder, each named by its media id and
     * extension.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Story Saver");
    /**
     * JUnit makes a new instance for every test, so this captures the default selector before any
     * test code replaces it.
     */
    private final ProxySelector proxies = ProxySelector.getDefault();

    @Before
    public void signIn() {
        StandIn.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void restoreNetwork() {
        ProxySelector.setDefault(proxies);
    }

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT and the extra keys match what the drawer sends, including the
     * mixed-case "Full_NAME".
     */
    private static SavedFeed open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SavedFeed.class);
        i.putExtra("USER_NAME", StandIn.USER);
        i.putExtra("Full_NAME", "Sam Rivers");
        i.putExtra("USER_ID", "1001");
        i.putExtra("profile_pic_url", StandIn.MEDIA + "pic_sam.jpg");
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return Robolectric.buildActivity(SavedFeed.class, i).setup().get();
    }

    private static SavedFeed openFirstPage() {
        SavedFeed feed = open();
        StandIn.idleUntil(() -> feed.items.size() == 3);
        return feed;
    }

    /** Every connection fails, as with the network down. */
    private static void cutNetwork() {
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    private static View row(SavedFeed feed, int position) {
        // No layout is forced here; the position must already be bound, or the null holder makes
        // this throw.
        return feed.contentLayout.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The toolbar's navigation icon is an ImageButton child, so every such child is clicked. The
     * looper is then idled, so the click's effects have run.
     */
    private static void back(SavedFeed feed) {
        ViewGroup toolbar = feed.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheSavedPostsAndLoadsTheNextPageAtTheEnd() {
        SavedFeed feed = openFirstPage();
        // After a good load the spinner is INVISIBLE, while the empty and error cases below leave
        // it GONE.
        assertEquals(View.INVISIBLE, feed.loadingView.getVisibility());
        StoryItem2 image = feed.items.get(0);
        assertEquals(Arrays.asList("image", "video", "album"),
                Arrays.asList(image.getMediaType(), feed.items.get(1).getMediaType(), feed.items.get(2).getMediaType()));
        assertEquals("CqImageA01", image.getShortcode());
        assertEquals("lena.hart", image.getUserName());
        assertEquals("Red wall in the old town", image.getCaption());

        // Scrolling 400 pixels reaches the end of the list and loads the next page. It adds one
        // post with an empty caption, after which nextUrlId is null, so no further page exists,
        // and the load-more spinner is GONE.
        feed.contentLayout.smoothScrollBy(0, 400);
        StandIn.idleUntil(() -> feed.items.size() == 4);
        assertEquals("CqPlainD04", feed.items.get(3).getShortcode());
        assertEquals("", feed.items.get(3).getCaption());
        assertNull(feed.nextUrlId);
        assertEquals(View.GONE, feed.loadMoreProgress.getVisibility());
    }

    @Test
    public void noSavedPostsShowsTheEmptyState() {
        Context app = RuntimeEnvironment.getApplication();
        // Switches the current user to an account with no saved posts, writing one session cookie
        // in the same per-user format the sign-in stores.
        app.getSharedPreferences("CURRENT_USER", Context.MODE_PRIVATE).edit().putString("CURRENT_USER", "lena.hart").commit();
        app.getSharedPreferences("COOKIE_PREF_lena.hart", Context.MODE_PRIVATE).edit()
                .putInt("cookie_count", 1).putString("0", "sessionid=standin-session-lena; Path=/").commit();
        SavedFeed feed = open();
        StandIn.idleUntil(() -> feed.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, feed.loadingView.getVisibility());
        assertEquals(0, feed.contentLayout.getAdapter().getItemCount());
    }

    @Test
    public void aFailedRequestShowsTheErrorState() {
        // With the network cut before opening, the load fails. The spinner goes GONE but the empty
        // view stays GONE too, so a failure is not shown as an empty list.
        cutNetwork();
        SavedFeed feed = open();
        StandIn.idleUntil(() -> feed.loadingView.getVisibility() == View.GONE);
        assertEquals(View.GONE, feed.emptyView.getVisibility());
        assertEquals(0, feed.contentLayout.getAdapter().getItemCount());
    }

    @Test
    public void tapsOpenRepostForAnImageSingleStoryshowerForAVideoAndAlbumActivityForAnAlbum() {
        SavedFeed feed = openFirstPage();
        // Each media type opens a different screen. An image goes to Repost with its URL,
        // shortcode and width as strings. A video goes to Single_storyshower with its URL and
        // media id. An album goes to AlbumActivity, matched by class name.
        row(feed, 0).performClick();
        Intent image = shadowOf(feed).getNextStartedActivity();
        assertEquals(Repost.class.getName(), image.getComponent().getClassName());
        assertEquals(StandIn.MEDIA + "post_lena_image.jpg", image.getStringExtra("url"));
        assertEquals("CqImageA01", image.getStringExtra("code_HdUrl"));
        assertEquals("320", image.getStringExtra("original_width"));

        row(feed, 1).performClick();
        Intent video = shadowOf(feed).getNextStartedActivity();
        assertEquals(Single_storyshower.class.getName(), video.getComponent().getClassName());
        assertEquals(StandIn.MEDIA + "post_omar_video.mp4", video.getStringExtra("video"));
        assertEquals("2900000000000000102", video.getStringExtra("media_Title"));

        row(feed, 2).performClick();
        Intent album = shadowOf(feed).getNextStartedActivity();
        assertEquals("photo.appzone.storysave.AlbumActivity", album.getComponent().getClassName());
        assertEquals("CqAlbumC03", album.getStringExtra("code_HdUrl"));
    }

    @Test
    public void selectedPostsDownloadIntoTheFolderAndTheCompletionToastShows() throws Exception {
        SavedFeed feed = openFirstPage();
        // A touch with true enters selection mode; the two touches with false then select rows 0
        // and 1, which gives two selected items.
        StandIn.touch(feed.contentLayout, 0, true);
        StandIn.touch(feed.contentLayout, 0, false);
        StandIn.touch(feed.contentLayout, 1, false);
        assertEquals(2, feed.selectedItems.size());

        feed.findViewById(R.id.download_selected).performClick();
        // Each selected post becomes one pending download. completeDownloads finishes them and
        // returns how many, and each file must then hold the same bytes as its source.
        StandIn.idleUntil(() -> feed.pendingDownloads.size() == 2);
        assertEquals(2, StandIn.completeDownloads(feed));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/standin/data/media/post_lena_image.jpg")),
                Files.readAllBytes(new File(folder, "2900000000000000101.jpg").toPath()));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/standin/data/media/post_omar_video.mp4")),
                Files.readAllBytes(new File(folder, "2900000000000000102.mp4").toPath()));
        // The all-complete toast may carry more text after the message, so only its start is
        // compared.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(feed.getString(R.string.all_download_completed)));
    }

    @Test
    public void aFailedFullSizeLookupStillDownloadsThePostFromItsListedUrl() throws Exception {
        SavedFeed feed = openFirstPage();
        StandIn.touch(feed.contentLayout, 0, true);
        StandIn.touch(feed.contentLayout, 0, false);
        // The network is cut after selection, so the full-size lookup fails, yet one download is
        // still queued from the listed URL. The network comes back before completion, so the file
        // can be fetched.
        cutNetwork();
        feed.findViewById(R.id.download_selected).performClick();
        StandIn.idleUntil(() -> feed.pendingDownloads.size() == 1);
        ProxySelector.setDefault(proxies);
        StandIn.completeDownloads(feed);
        assertTrue(new File(folder, "2900000000000000101.jpg").exists());
        // A single download ends with the one-item message followed by the feed's suffix.
        assertEquals(feed.getString(R.string.download_completed) + feed.suffix, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeavesSelectionFirstThenTheScreen() {
        SavedFeed feed = openFirstPage();
        StandIn.touch(feed.contentLayout, 0, true);
        // selectionMode is static, so its value is shared by every SavedFeed instance.
        assertTrue(SavedFeed.selectionMode);
        assertEquals(View.VISIBLE, feed.selectionBar.getVisibility());

        // The first back press only leaves selection mode and hides the bar; the second one
        // finishes the screen.
        back(feed);
        assertFalse(SavedFeed.selectionMode);
        assertEquals(View.INVISIBLE, feed.selectionBar.getVisibility());
        assertFalse(feed.isFinishing());

        back(feed);
        assertTrue(feed.isFinishing());
    }

    @Test
    public void afterBackAPlainTapOnlyOpensItsPostAndTheNextSelectionStartsEmpty() {
        SavedFeed feed = openFirstPage();
        StandIn.touch(feed.contentLayout, 0, true);
        StandIn.touch(feed.contentLayout, 0, false);
        // Back has cleared the selection, so a plain tap on row 1 opens its video instead of
        // selecting it.
        back(feed);
        StandIn.touch(feed.contentLayout, 1, false);
        assertEquals(Single_storyshower.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());

        // The new selection holds only row 2, because back dropped the earlier choice of row 0.
        // After download_selected, storyList is just that one post.
        StandIn.touch(feed.contentLayout, 2, true);
        StandIn.touch(feed.contentLayout, 2, false);
        feed.findViewById(R.id.download_selected).performClick();
        assertEquals(Collections.singletonList(feed.items.get(2)), feed.storyList);
    }
}
