/*
 * Robolectric tests of the album screen. openAlbum fills in the extras the saved-posts grid
 * supplies for an album post, starts the activity and waits until its list has three children. The
 * tests then check which rows show the play badge and which viewer each tap starts. They also
 * check how selection drives downloads, through the DownloadManager shadow, into a folder under
 * external storage.
 */
package photo.appzone.storysave;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The album screen, started as the saved-posts grid starts it for the stand-in's album post. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * Downloads land here, each named by its item's media id plus an extension that follows the
     * item's type.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Story Saver");

    @Before
    public void signIn() {
        StandIn.signIn(RuntimeEnvironment.getApplication());
    }

    private AlbumActivity openAlbum() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class);
        i.putExtra("current_position", 2);
        i.putExtra("url", StandIn.MEDIA + "album_1.jpg");
        i.putExtra("height", Integer.valueOf("320"));
        i.putExtra("widht", Integer.valueOf("320"));
        i.putExtra("user_image_url", StandIn.MEDIA + "pic_lena.jpg");
        i.putExtra("user_name", "lena.hart");
        i.putExtra("full_name", "Sam Rivers");
        i.putExtra("position", 2);
        i.putExtra("code_HdUrl", "CqAlbumC03");
        i.putExtra("original_height", "320");
        i.putExtra("original_width", "320");
        i.putExtra("media_Title", "2900000000000000103");
        i.putExtra("media_id", "2900000000000000103");
        i.putExtra("user_id", "1002");
        i.putExtra("taken_at", "1700200000");
        i.putExtra("caption", "Three from the weekend");
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, i).setup().get();
        // The wait ends when three rows are attached, one per album item, since the items load
        // asynchronously after setup.
        StandIn.idleUntil(() -> list(album).getChildCount() == 3);
        return album;
    }

    private static RecyclerView list(AlbumActivity album) {
        return album.findViewById(R.id.recycler_view);
    }

    private static View row(AlbumActivity album, int position) {
        // findViewByPosition returns null for a position that is not laid out. After openAlbum,
        // all three rows are.
        return list(album).getLayoutManager().findViewByPosition(position);
    }
    @Test
    public void albumShowsItsItemsAndTapsOpenTheViewers() {
        AlbumActivity album = openAlbum();
        // Row 0 is an image and row 1 a video, which is told apart only by the play badge.
        assertEquals(View.GONE, row(album, 0).findViewById(R.id.iv_grid_play).getVisibility());
        assertEquals(View.VISIBLE, row(album, 1).findViewById(R.id.iv_grid_play).getVisibility());

        // An image row opens Repost. Building that activity and waiting for alternateUrl checks
        // that it resolves the third item's own media.
        row(album, 2).performClick();
        Intent image = shadowOf(album).getNextStartedActivity();
        assertEquals(Repost.class.getName(), image.getComponent().getClassName());
        Repost repost = Robolectric.buildActivity(Repost.class, image).setup().get();
        StandIn.idleUntil(() -> repost.alternateUrl != null);
        assertEquals(StandIn.MEDIA + "album_3.jpg", repost.alternateUrl);
        assertEquals("lena.hart", repost.userName);

        // A video row opens the story viewer with the item's video URL and the item's own media
        // id, not the album's.
        row(album, 1).performClick();
        Intent video = shadowOf(album).getNextStartedActivity();
        assertEquals(Single_storyshower.class.getName(), video.getComponent().getClassName());
        assertEquals(StandIn.MEDIA + "album_2_video.mp4", video.getStringExtra("video"));
        assertEquals("2900000000000000132", Robolectric.buildActivity(Single_storyshower.class, video).setup().get()
                .getIntent().getStringExtra("media_Title"));
    }

    @Test
    public void selectedItemsDownloadIntoTheDownloadFolder() throws Exception {
        AlbumActivity album = openAlbum();
        // The true argument starts selection mode, which shows the selection bar and the check on
        // row 0.
        StandIn.touch(list(album), 0, true);
        assertEquals(View.VISIBLE, album.findViewById(R.id.selection_bar).getVisibility());
        assertEquals(View.VISIBLE, row(album, 0).findViewById(R.id.iv_grid_check).getVisibility());

        StandIn.touch(list(album), 0, false);
        StandIn.touch(list(album), 1, false);
        StandIn.touch(list(album), 2, false);
        // After these touches, rows 0 and 1 end up selected and row 2 does not, because its two
        // touches cancel out.
        StandIn.touch(list(album), 2, false);
        album.findViewById(R.id.download_selected).performClick();
        assertEquals(album.getString(R.string.start_downloading), ShadowToast.getTextOfLatestToast());
        // Exactly two downloads complete, and each saved file is a byte-for-byte copy of its
        // source media. The unselected third item is never written.
        assertEquals(2, StandIn.completeDownloads(album));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/standin/data/media/album_1.jpg")),
                Files.readAllBytes(new File(folder, "2900000000000000131.jpg").toPath()));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/standin/data/media/album_2_video.mp4")),
                Files.readAllBytes(new File(folder, "2900000000000000132.mp4").toPath()));
        assertFalse(new File(folder, "2900000000000000133.jpg").exists());
        // A finished download request also leaves selection mode, hiding the bar.
        assertEquals(View.GONE, album.findViewById(R.id.selection_bar).getVisibility());
    }

    @Test
    public void downloadWithNothingSelectedOnlyAsksForASelection() {
        AlbumActivity album = openAlbum();
        // Selection mode is entered, but the download button finds nothing selected.
        StandIn.touch(list(album), 1, true);
        album.findViewById(R.id.download_selected).performClick();
        assertEquals(album.getString(R.string.select_media), ShadowToast.getTextOfLatestToast());
        DownloadManager manager = (DownloadManager) album.getSystemService(Context.DOWNLOAD_SERVICE);
        // With nothing selected, the only effect is the toast: no DownloadManager request is
        // queued.
        assertEquals(0, shadowOf(manager).getRequestCount());
        // selectionMode is a static field, so it is read from the class and stays true after the
        // empty download attempt.
        assertTrue(AlbumActivity.selectionMode);
    }
}
