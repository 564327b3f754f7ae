/*
 * Robolectric tests of the user search screen. Each test signs an account in, builds the activity
 * with an intent carrying no extras, and drives it through its real views. It types into the
 * search field's first child, submits with the keyboard's search action, and waits until the
 * progress indicator is no longer visible. Results are read back as row text in "Full Name
 * @username" form, favourites through FavouriteStore, and started activities, popups and toasts
 * through Robolectric shadows.
 */
package photo.appzone.storysave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.like.LikeButton;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The user search screen, started as the home toolbar's search icon starts it (no extras). */
@RunWith(RobolectricTestRunner.class)
public class ActivitySearchTest {
    private ActivitySearch search;

    @Before
    public void open() {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        search = Robolectric.buildActivity(ActivitySearch.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivitySearch.class)).setup().get();
    }

    /** Types the query into the search field and submits it from the keyboard. */
    private void submit(String query) {
        // The text field is taken to be the search view's first child, and this cast fails if the
        // view's layout changes.
        EditText field = (EditText) ((ViewGroup) search.searchView).getChildAt(0);
        field.setText(query);
        // Sending IME_ACTION_SEARCH to the field runs the same submit path as pressing search on
        // the keyboard.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private void submitAndWait(String query) {
        submit(query);
        // The search request is asynchronous, so the progress indicator leaving VISIBLE is the
        // signal that results have been shown.
        StandIn.idleUntil(() -> search.uploadProgress.getVisibility() != View.VISIBLE);
    }
    @Test
    public void submittedQueryListsTheMatchingUsers() {
        submitAndWait("AR");
        assertEquals(Arrays.asList("Lena Hart @lena.hart", "Omar Vale @omar.vale"), StandIn.rows(search.recyclerView));
        // The submitted text also becomes the toolbar title, and the empty-state view is INVISIBLE
        // rather than GONE.
        assertEquals("AR", search.toolbarTitle.getText().toString());
        assertEquals(View.INVISIBLE, search.noUserFound.getVisibility());
    }

    @Test
    public void noMatchShowsTheEmptyState() {
        submitAndWait("nobody");
        assertEquals(0, search.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.noUserFound.getVisibility());
    }

    @Test
    public void sortIconSortsTheResultsByName() {
        submitAndWait("a");
        // Before sorting, rows keep the order the search returned. The first popup item then
        // reorders them by full name, ascending.
        assertEquals(Arrays.asList("Sam Rivers @sam.rivers", "Lena Hart @lena.hart", "Omar Vale @omar.vale"), StandIn.rows(search.recyclerView));

        search.sortIcon.performClick();
        // Idling the main looper lets the popup opened by the click appear before
        // getLatestPopupWindow reads it.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        items.performItemClick(items.getChildAt(0), 0, 0);
        assertEquals(Arrays.asList("Lena Hart @lena.hart", "Omar Vale @omar.vale", "Sam Rivers @sam.rivers"), StandIn.rows(search.recyclerView));
    }

    @Test
    public void longPressAddsTheUserToFavouritesAndASecondOneRemovesThem() {
        submitAndWait("lena");
        View row = StandIn.row(search.recyclerView, 0);
        LikeButton like = row.findViewById(R.id.favouriteBtn);

        row.performLongClick();
        // One idled second lets the long-press work finish. The stored favourite keeps the
        // username, the id, the full name as its title and the picture URL, and the like button
        // becomes visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<FavouriteItem> favourites = new FavouriteStore().getFavourites(search);
        assertEquals(1, favourites.size());
        assertEquals("lena.hart", favourites.get(0).getUsername());
        assertEquals("1002", favourites.get(0).getUserId());
        assertEquals("Lena Hart", favourites.get(0).getTitle());
        assertEquals(StandIn.MEDIA + "pic_lena.jpg", favourites.get(0).getProfilePicUrl());
        assertEquals(View.VISIBLE, like.getVisibility());

        // A second long press on the same user removes the favourite, so the gesture toggles it.
        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, new FavouriteStore().getFavourites(search).size());
        assertEquals(View.INVISIBLE, like.getVisibility());
    }

    @Test
    public void tappingAResultOpensTheUsersPage() {
        submitAndWait("lena");
        StandIn.row(search.recyclerView, 0).performClick();
        Intent page = shadowOf(search).getNextStartedActivity();
        StandIn.assertOpensLenasPage(page, 0);
    }

    @Test
    public void closingTheSearchFieldClosesTheScreen() {
        // The search field starts open. Closing it finishes the activity instead of leaving an
        // empty screen.
        assertTrue(search.searchView.isSearchOpen());
        search.searchView.closeSearch();
        assertTrue(search.isFinishing());
    }

    @Test
    public void upBeforeAnySearchClosesTheScreen() {
        // Up pressed with no search run also finishes the screen.
        shadowOf(search).clickMenuItem(android.R.id.home);
        assertTrue(search.isFinishing());
    }

    /**
     * Checks exact-name matching: a stored favourite whose username merely contains "lena.hart"
     * must not count as this user. The long press therefore adds a second entry at index 1 instead
     * of removing the first.
     */
    @Test
    public void longPressLeavesAFavouriteWhoseNameOnlyContainsTheUsersName() {
        FavouriteItem other = new FavouriteItem();
        other.setUsername("lena.hart.art");
        new FavouriteStore().addFavourite(search, other);
        submitAndWait("lena");
        StandIn.row(search.recyclerView, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<FavouriteItem> favourites = new FavouriteStore().getFavourites(search);
        assertEquals(2, favourites.size());
        assertEquals("lena.hart", favourites.get(1).getUsername());
    }

    @Test
    public void offlineSubmitShowsTheNoInternetMessage() {
        // A disconnected Wi-Fi network is reported as the active one, so the connectivity check
        // fails before any request. The progress indicator stays hidden and no adapter is ever
        // set.
        ConnectivityManager cm = (ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        submit("lena");
        assertEquals(search.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, search.uploadProgress.getVisibility());
        assertNull(search.recyclerView.getAdapter());
    }
}
