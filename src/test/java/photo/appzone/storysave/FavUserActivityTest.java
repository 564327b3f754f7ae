/*
 * Robolectric tests for the favourites screen. Each test first stores favourites through
 * FavouriteStore, opens the screen with open(), and then checks the listed rows, the empty state,
 * swipe-to-remove, pull-to-refresh and the tap that opens a user's page. The helpers share the
 * favourites field, which open() sets, so swipe, pull and any assertion on the list only work
 * after open() has run.
 */
package photo.appzone.storysave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The favourite users screen, started as the drawer starts it (extra profilePic). */
@RunWith(RobolectricTestRunner.class)
public class FavUserActivityTest {
    /**
     * Null until open() runs; pull() and every recyclerView assertion read it.
     */
    private FavUserActivity favourites;

    @Before
    public void signIn() {
        StandIn.signIn(RuntimeEnvironment.getApplication());
    }

    /** Stores a favourite as a long press on a search result does. */
    private static void favourite(String id, String username, String fullName) {
        FavouriteItem item = new FavouriteItem();
        item.setUserId(id);
        item.setUsername(username);
        item.setTitle(fullName);
        // The picture name keeps the username up to its first dot, so "lena.hart" gives
        // pic_lena.jpg. A username with no dot makes indexOf return -1, and substring then throws.
        item.setProfilePicUrl(StandIn.MEDIA + "pic_" + username.substring(0, username.indexOf('.')) + ".jpg");
        // Favourites stored before open() are what the screen loads; one stored afterwards appears
        // only after a reload, which pullToRefreshReloadsTheList relies on.
        new FavouriteStore().addFavourite(RuntimeEnvironment.getApplication(), item);
    }

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavUserActivity.class)
                .putExtra("profilePic", StandIn.MEDIA + "pic_sam.jpg");
        favourites = Robolectric.buildActivity(FavUserActivity.class, intent).setup().get();
        // Runs queued main-looper work so the list is built before any assertion reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }
    private static List<String> stored() {
        List<String> names = new ArrayList<>();
        // Reads the store rather than the adapter, so a test can prove that a removal reached
        // storage and not just the screen.
        for (FavouriteItem item : new FavouriteStore().getFavourites(RuntimeEnvironment.getApplication())) {
            names.add(item.getUsername());
        }
        return names;
    }

    /** Swipes the row off to the left and lets go, as a finger does. */
    private static void swipe(View row) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The row's centre in window coordinates, which is where the events land on the root view.
        float x = at[0] + row.getWidth() / 2f;
        float y = at[1] + row.getHeight() / 2f;
        View root = row.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 10 ms apart, each a further tenth of 2x to the left. At i = 10 the pointer
            // sits at x - 2x = -x; for x = 540 it ends at -540, well past the row's left edge.
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x - x * 2 * i / 10, y, 0));
        }
        // Lifts at -x, where the last move ended, 120 ms after the down event.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, -x, y, 0));
        // Advances the main clock two seconds so the swipe-out animation and the removal it
        // triggers finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * What a pull does once the spinner has settled. Robolectric runs the spinner's animation
     * without calling the view's onAnimationEnd, where the layout notifies its listener.
     */
    private void pull() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the layout has no field with this name,
        // which fails the test.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(favourites.refreshLayout)).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheFavourites() {
        favourite("1002", "lena.hart", "Lena Hart");
        favourite("1003", "omar.vale", "Omar Vale");
        open();
        // Rows read as "full name @username", in the order the favourites were stored.
        assertEquals(Arrays.asList("Lena Hart @lena.hart", "Omar Vale @omar.vale"), StandIn.rows(favourites.recyclerView));
        assertEquals(View.INVISIBLE, favourites.findViewById(R.id.no_Userfound).getVisibility());
    }

    @Test
    public void noFavouritesShowsTheEmptyState() {
        open();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.no_Userfound).getVisibility());
        // With no favourites the adapter is left unset, not set to an empty one.
        assertNull(favourites.recyclerView.getAdapter());
    }

    @Test
    public void swipingARowRemovesItFromTheListAndTheStore() {
        favourite("1002", "lena.hart", "Lena Hart");
        favourite("1003", "omar.vale", "Omar Vale");
        open();
        swipe(StandIn.row(favourites.recyclerView, 0));
        assertEquals(Arrays.asList("Omar Vale @omar.vale"), StandIn.rows(favourites.recyclerView));
        assertEquals(Arrays.asList("omar.vale"), stored());
    }

    @Test
    public void pullToRefreshReloadsTheList() throws Exception {
        favourite("1002", "lena.hart", "Lena Hart");
        open();
        // Stored after the screen has loaded, so it can only show up through the reload that
        // pull() triggers.
        favourite("1003", "omar.vale", "Omar Vale");
        pull();
        assertEquals(Arrays.asList("Lena Hart @lena.hart", "Omar Vale @omar.vale"), StandIn.rows(favourites.recyclerView));
        // The spinner must be stopped once the reload has finished.
        assertFalse(favourites.refreshLayout.isRefreshing());
    }

    @Test
    public void tappingARowOpensTheUsersPage() {
        favourite("1002", "lena.hart", "Lena Hart");
        open();
        StandIn.row(favourites.recyclerView, 0).performClick();
        Intent page = shadowOf(favourites).getNextStartedActivity();
        StandIn.assertOpensLenasPage(page, 0);
    }
}
