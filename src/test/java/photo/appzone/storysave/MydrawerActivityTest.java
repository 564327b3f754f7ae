/*
 * Exercises MydrawerActivity, the home screen reached after sign-in, under Robolectric. Most tests
 * get the home intent from StandIn.signInThroughLauncher, build the activity with open, and then
 * wait with StandIn.idleUntil, because the list loads asynchronously. Rows are read through row,
 * which forces a layout so the RecyclerView binds holders. Drawer rows and account-header profiles
 * are selected with their listeners fired, and what they open is read back as the next started
 * intent. Account state is checked in the CURRENT_USER and TOTAL_USER_INFO preferences, which
 * decide where a relaunched LoginActivityNew forwards.
 */
package photo.appzone.storysave;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import photo.appzone.storysave.mydownloads.MediaView;

/** The home screen, reached through LoginActivityNew as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MydrawerActivityTest {
    /**
     * The Robolectric application whose preferences and connectivity service the tests change and
     * inspect.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Storage write access is granted before every test, so each activity finds it already held.
     */
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * setup() brings the activity to resumed, so anything it starts during launch is already
     * queued.
     */
    private static MydrawerActivity open(Intent intent) {
        return Robolectric.buildActivity(MydrawerActivity.class, intent).setup().get();
    }

    /** Signs the user in from the launcher and waits for the home list to load. */
    private static MydrawerActivity home(String username) {
        MydrawerActivity home = open(StandIn.signInThroughLauncher(username));
        // Waiting on either outcome lets the same helper serve users with stories and users with
        // none. A set adapter means rows loaded; a visible empty layout means the load found
        // nothing.
        StandIn.idleUntil(() -> home.adapter != null || home.noUserLayout.getVisibility() == View.VISIBLE);
        return home;
    }

    /**
     * A RecyclerView that was never laid out has no size and binds no children, so it is measured
     * and laid out at a fixed 720 by 1280 first. The lookup then returns the bound holder, and
     * this throws if the position is not on screen or past the end.
     */
    private static View row(MydrawerActivity home, int position) {
        home.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        home.recyclerView.layout(0, 0, 720, 1280);
        return home.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Titles come straight from the adapter's items, so the order after a sort can be checked
     * without laying out rows.
     */
    private static List<String> titles(MydrawerActivity home) {
        List<String> titles = new ArrayList<>();
        for (StoryInfo info : home.adapter.items) {
            titles.add(info.getTitle());
        }
        return titles;
    }

    private static String current(Context context) {
        return context.getSharedPreferences("CURRENT_USER", 0).getString("CURRENT_USER", null);
    }

    /**
     * Returns null when no account list is stored, as after the last account is logged out;
     * otherwise the usernames in stored order.
     */
    private static String[] users(Context context) {
        String users = context.getSharedPreferences("TOTAL_USER_INFO", 0).getString("TOTAL_USER", null);
        return users == null ? null : new Gson().fromJson(users, String[].class);
    }

    /**
     * Finds a header profile by identifier. The tests use 1 for the first account and 999 for the
     * entry that starts adding an account; an unknown identifier fails the test.
     */
    private static IProfile profile(MydrawerActivity home, long identifier) {
        for (IProfile profile : home.drawer.getProfiles()) {
            if (profile.getIdentifier() == identifier) {
                return profile;
            }
        }
        throw new AssertionError("no profile " + identifier);
    }

    /** Adds an account from the drawer's account header, as a user does, and opens its home. */
    private static MydrawerActivity addAccount(MydrawerActivity home, String username) {
        // Selecting profile 999 with its listener fired must start LoginActivityNew with
        // ADD_ACCOUNT set. That same intent is used to build the login screen, so it runs in
        // add-account mode.
        home.drawer.setActiveProfile(profile(home, 999L), true);
        Intent add = shadowOf(home).getNextStartedActivity();
        assertTrue(add.getBooleanExtra("ADD_ACCOUNT", false));
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class, add).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        // finishSignIn takes the login screen after its button was clicked and returns the intent
        // for the new account's home.
        MydrawerActivity added = open(StandIn.finishSignIn(login, username));
        StandIn.idleUntil(() -> added.adapter != null || added.noUserLayout.getVisibility() == View.VISIBLE);
        return added;
    }

    /** Taps the drawer row at a position (the account header is 0) and returns what it started. */
    private static Intent tapDrawer(MydrawerActivity home, int position) {
        // Passing true fires the item click listener, so the started intent shows which screen the
        // row opens. Positions count the account header as 0.
        home.menu.setSelectionAtPosition(position, true);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void listShowsFollowedUsersWithStoriesNewestFirst() {
        MydrawerActivity home = home("sam.rivers");
        // The toolbar title shows the signed-in user's full name, not the username.
        assertEquals("Sam Rivers", text(home.findViewById(R.id.toolbar), R.id.txt_toolbar));
        // Row 0 holds the story posted 20 minutes ago and row 1 the one from 45 minutes ago, so
        // the default order is newest first.
        View omar = row(home, 0);
        assertEquals("Omar Vale", text(omar, R.id.title));
        assertEquals("@omar.vale", text(omar, R.id.tv_username));
        assertEquals("20 minutes ago", text(omar, R.id.tv_time));
        assertEquals(StandIn.MEDIA + "pic_omar.jpg", home.adapter.items.get(0).getProfilePicUrl());
        View lena = row(home, 1);
        assertEquals("Lena Hart", text(lena, R.id.title));
        assertEquals("45 minutes ago", text(lena, R.id.tv_time));
        // Exactly two users have stories, and the empty layout is hidden with INVISIBLE rather
        // than GONE.
        assertEquals(2, home.adapter.getItemCount());
        assertEquals(View.INVISIBLE, home.noUserLayout.getVisibility());
    }

    @Test
    public void userWhoFollowsNoStoriesSeesTheEmptyState() {
        // This account follows nobody with stories. The empty layout and the no-data toast show,
        // and feedItems stays empty.
        MydrawerActivity home = home("lena.hart");
        assertEquals(View.VISIBLE, home.noUserLayout.getVisibility());
        assertEquals(home.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast());
        assertTrue(home.feedItems.isEmpty());
    }

    @Test
    public void sortMenuOrdersOldestRecentAndAlphabetical() {
        MydrawerActivity home = home("sam.rivers");
        // The sort icon is clicked to show its menu. The choices are then made through a
        // SortMenuListener built on the same activity, whose effect shows in the adapter's item
        // order.
        home.findViewById(R.id.iv_sort).performClick();
        SortMenuListener sort = new SortMenuListener(home);
        sort.onMenuItemClick(new RoboMenuItem(R.id.oldest));
        assertEquals(List.of("Lena Hart", "Omar Vale"), titles(home));
        sort.onMenuItemClick(new RoboMenuItem(R.id.recent));
        assertEquals(List.of("Omar Vale", "Lena Hart"), titles(home));
        // With these two users, alphabetical order matches oldest-first, so this check alone
        // cannot tell the two sorts apart.
        sort.onMenuItemClick(new RoboMenuItem(R.id.alphabet));
        assertEquals(List.of("Lena Hart", "Omar Vale"), titles(home));
    }

    @Test
    public void pullToRefreshLoadsTheListAgain() {
        MydrawerActivity home = home("sam.rivers");
        // The first adapter is kept so the wait below can tell when the refresh has built a new
        // one.
        StoryAdapter before = home.adapter;
        // Three seconds of main-looper time are run before the pull, so delayed work from the
        // first load has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling it
        // directly is the same call the pull gesture makes.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(home.swipeRefresh, "mListener");
        pull.onRefresh();
        // isFetching is already true when onRefresh returns, before any result arrives.
        assertTrue(home.isFetching);
        StandIn.idleUntil(() -> home.adapter != before);
        assertEquals(List.of("Omar Vale", "Lena Hart"), titles(home));
    }

    @Test
    public void offlineShowsRetryWhichLoadsOnceOnline() {
        // The home intent is taken while online, and the network is removed only before the home
        // screen is built.
        Intent intent = StandIn.signInThroughLauncher("sam.rivers");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MydrawerActivity home = open(intent);
        // Offline, the screen shows the network text and the retry button, and it has an adapter
        // with no rows rather than none.
        assertEquals(View.VISIBLE, home.networkText.getVisibility());
        assertEquals(View.VISIBLE, home.retryButton.getVisibility());
        assertEquals(0, home.adapter.getItemCount());
        // Retrying while still offline leaves the retry button showing.
        home.retryButton.performClick();
        assertEquals(View.VISIBLE, home.retryButton.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Once online, retry loads both rows and hides the button with INVISIBLE.
        home.retryButton.performClick();
        StandIn.idleUntil(() -> home.adapter.getItemCount() == 2);
        assertEquals(View.INVISIBLE, home.retryButton.getVisibility());
    }

    @Test
    public void tappingARowOpensThatUsersPage() {
        MydrawerActivity home = home("sam.rivers");
        // Row 1 is the older story. StandIn.assertOpensLenasPage checks the started intent against
        // that row and position.
        row(home, 1).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        StandIn.assertOpensLenasPage(page, 1);
    }

    @Test
    public void longPressTogglesTheFavourite() {
        MydrawerActivity home = home("sam.rivers");
        // A long press toggles the row's user in FavouriteStore. One second of looper time lets
        // any delayed work from the press run before the store is read.
        row(home, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<FavouriteItem> favourites = new FavouriteStore().getFavourites(home);
        assertEquals(1, favourites.size());
        assertEquals("omar.vale", favourites.get(0).getUsername());
        // notifyDataSetChanged rebinds the rows, so the favourite icon is read from a fresh bind.
        home.adapter.notifyDataSetChanged();
        assertEquals(View.VISIBLE, row(home, 0).findViewById(R.id.favouriteBtn).getVisibility());

        row(home, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(new FavouriteStore().getFavourites(home).isEmpty());

        // Lena becomes a favourite; once bound again, Omar's row shows he no longer is one.
        row(home, 1).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.adapter.notifyDataSetChanged();
        assertEquals(View.INVISIBLE, row(home, 0).findViewById(R.id.favouriteBtn).getVisibility());
        assertEquals(View.VISIBLE, row(home, 1).findViewById(R.id.favouriteBtn).getVisibility());
    }

    @Test
    public void toolbarAndDrawerItemsOpenTheirScreens() {
        MydrawerActivity home = home("sam.rivers");
        // Each screen gets the signed-in user's picture URL, under a key of its own, so pic is
        // checked once per screen.
        String pic = StandIn.MEDIA + "pic_sam.jpg";

        home.findViewById(R.id.iv_download).performClick();
        assertEquals(ActivitySearch.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.profile).performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("sam.rivers", profile.getStringExtra("username"));

        // SavedFeed receives the account under upper-case keys, with the full name under
        // "Full_NAME". These are the same keys SavedFeedTest puts in its own intent.
        Intent saved = tapDrawer(home, 4);
        assertEquals(SavedFeed.class.getName(), saved.getComponent().getClassName());
        assertEquals("1001", saved.getStringExtra("USER_ID"));
        assertEquals("sam.rivers", saved.getStringExtra("USER_NAME"));
        assertEquals("Sam Rivers", saved.getStringExtra("Full_NAME"));
        assertEquals(pic, saved.getStringExtra("profile_pic_url"));
        Intent downloads = tapDrawer(home, 5);
        assertEquals(MediaView.class.getName(), downloads.getComponent().getClassName());
        assertEquals(pic, downloads.getStringExtra("profilePic"));
        Intent favourites = tapDrawer(home, 6);
        assertEquals(FavUserActivity.class.getName(), favourites.getComponent().getClassName());
        assertEquals(pic, favourites.getStringExtra("profilePic"));
        Intent account = tapDrawer(home, 9);
        assertEquals(UserProfileActivity.class.getName(), account.getComponent().getClassName());
        assertEquals(pic, account.getStringExtra("profilePic"));
        // The share row wraps its text intent in a chooser, so the inner intent is read from
        // EXTRA_INTENT. Its text ends with this package's store details query.
        Intent share = tapDrawer(home, 12);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=photo.appzone.storysave"));
        // Rows 13 and 14 open a developer page and this app's market page as view intents.
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", tapDrawer(home, 13).getDataString());
        assertEquals("market://details?id=photo.appzone.storysave", tapDrawer(home, 14).getDataString());
    }

    @Test
    public void addedAccountBecomesCurrentAndTheHeaderSwitchesBack() {
        // Adding a second account makes it current and appends it after the first in TOTAL_USER,
        // keeping sign-in order.
        MydrawerActivity lena = addAccount(home("sam.rivers"), "lena.hart");
        assertEquals("lena.hart", current(context));
        assertArrayEquals(new String[] {"sam.rivers", "lena.hart"}, users(context));
        assertEquals("Lena Hart", text(lena.findViewById(R.id.toolbar), R.id.txt_toolbar));

        // Picking profile 1 in the header makes the first account current again and restarts
        // LoginActivityNew, which forwards to that account.
        lena.drawer.setActiveProfile(profile(lena, 1L), true);
        assertEquals("sam.rivers", current(context));
        LoginActivityNew relaunch = Robolectric.buildActivity(LoginActivityNew.class,
                shadowOf(lena).getNextStartedActivity()).setup().get();
        assertEquals("sam.rivers", shadowOf(relaunch).getNextStartedActivity().getStringExtra("user_name"));
    }

    @Test
    public void logoutRemovesTheAccountAndSwitchesToTheNextOne() {
        MydrawerActivity lena = addAccount(home("sam.rivers"), "lena.hart");
        // Row 15 logs out the current, added account. It is dropped from the list, its LOGIN_
        // preference file is emptied, and the remaining account becomes current.
        Intent relaunch = tapDrawer(lena, 15);
        assertEquals("sam.rivers", current(context));
        assertArrayEquals(new String[] {"sam.rivers"}, users(context));
        assertTrue(context.getSharedPreferences("LOGIN_lena.hart", 0).getAll().isEmpty());
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class, relaunch).setup().get();
        assertEquals("sam.rivers", shadowOf(login).getNextStartedActivity().getStringExtra("user_name"));
    }

    @Test
    public void serverMessageShowsTheLogoutDialogWhichReturnsToSignIn() {
        Intent intent = StandIn.signInThroughLauncher("sam.rivers");
        // The service no longer knows the stored session.
        context.getSharedPreferences("COOKIE_PREF_sam.rivers", 0).edit().putString("0", "sessionid=expired").commit();
        MydrawerActivity home = open(intent);
        // The dialog appears only after the failed request returns, so the wait checks both that
        // it exists and that it is showing.
        StandIn.idleUntil(() -> home.alertDialog != null && home.alertDialog.isShowing());
        assertEquals("login_required", ((TextView) home.alertDialog.findViewById(R.id.txtError)).getText().toString());

        // OK clears both the current user and the account list and starts LoginActivityNew. With
        // no account stored, that screen starts nothing and shows its login button.
        home.alertDialog.findViewById(R.id.btnOk).performClick();
        assertNull(current(context));
        assertNull(users(context));
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void backShowsTheExitPromptAndRatingLocksIt() {
        Intent intent = StandIn.signInThroughLauncher("sam.rivers");
        MydrawerActivity home = open(intent);
        // The first back press shows the exit prompt rather than finishing.
        home.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        ((RatingBar) prompt.findViewById(R.id.ratingBar)).setRating(5);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("locked", false));
        assertEquals("market://details?id=photo.appzone.storysave", shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(home.isFinishing());

        // A new activity with "locked" set finishes on back without a new dialog, so the latest
        // dialog is still the earlier prompt.
        MydrawerActivity again = open(intent);
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void updatePromptShowsWhenTheStoreNamesAnotherVersion() {
        Intent intent = StandIn.signInThroughLauncher("sam.rivers");
        // Setting the installed versionName to "0.9" makes it differ from the version the update
        // check compares against, which is what shows the dialog.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "0.9";
        MydrawerActivity home = open(intent);
        StandIn.idleUntil(() -> home.updateDialog != null);
        assertTrue(home.updateDialog.isShowing());
        ((AlertDialog) home.updateDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=photo.appzone.storysave", shadowOf(home).getNextStartedActivity().getDataString());
    }
}
