/*
 * Runs the main screen after sign-in: a toolbar header, a story feed list, and a side drawer with
 * an account switcher. onCreate fills the header from intent extras, then loadSession opens the
 * current user's preference files and cookies, and it builds drawer profiles from the stored user
 * list. setupAccountDrawer must run before buildDrawer, because buildDrawer attaches the account
 * header it creates. Drawer clicks arrive in handleDrawerItem, which opens other screens, shares
 * or rates the app, reloads the feed through loadFeed, or calls logoutCurrentUser. isFetching and
 * feedItems are shared with the adapter, the retry button, the sort menu and the asynchronous feed
 * callback.
 */
package photo.appzone.storysave;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.crystal.crystalpreloaders.widgets.CrystalPreloader;
import com.google.gson.Gson;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileSettingDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import photo.appzone.storysave.mydownloads.MediaView;

public class MydrawerActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Story rows shown by the list; loadFeed swaps in a fresh empty list on every call, and the
     * sort icon opens its menu only when this holds at least one item.
     */
    public ArrayList<StoryInfo> feedItems;
    /**
     * Cookies rebuilt by loadSession from the current user's cookie preferences; empty when no
     * count was stored.
     */
    public List<Cookie> cookies;
    public JSONArray jsonArray;
    public StoryAdapter adapter;
    /**
     * Account-switcher profiles built in onCreate, with the current user first; setupAccountDrawer
     * adds them to the header in this order.
     */
    List<IProfile> drawerItems;
    /**
     * Side drawer built by buildDrawer; onBackPressed checks it for null before asking whether it
     * is open.
     */
    Drawer menu;
    SectionDrawerItem instagramSection;
    private Toolbar toolbar;
    private TextView titleText, subtitleText;
    private ImageView downloadIcon;

    /**
     * Account header from setupAccountDrawer; buildDrawer passes it to the drawer, so it must
     * exist before buildDrawer runs.
     */
    AccountHeader drawer;

    ImageView profileImage, sortIcon;
    SwipeRefreshLayout swipeRefresh;
    RelativeLayout noUserLayout, progressLayout;
    TextView networkText;
    Button retryButton;

    SharedPreferences defaultPrefs;

    MyApplication application;
    /**
     * Per-user preference files named from the lower-cased, trimmed current username; loadSession
     * and logoutCurrentUser both reopen them.
     */
    SharedPreferences loginPrefs, cookiePrefs, accountPrefs;

    String fullName, username, profilePicUrl;
    private String userId;
    private String csrfToken;

    PrimaryDrawerItem feedItem,savedPostItem,downloadsItem,shareItem,moreAppsItem,rateItem,logoutItem,versionItem,favouriteUsersItem;
    ProfileDrawerItem accountInfo;
    SectionDrawerItem accountSection,moreSection;
    /**
     * CURRENT_USER holds the active username under the same key; TOTAL_USER_INFO holds a JSON
     * array of every signed-in username under TOTAL_USER.
     */
    SharedPreferences currentUserPrefs,totalUserPrefs;

    private CrystalPreloader progressLoader;

    /**
     * Guards against starting a second feed request: the drawer feed item and the retry button
     * call loadFeed only while this is false, and both set it first.
     */
    public boolean isFetching = false;
    /**
     * Chooses whether loadFeed shows the progress layout when a request starts.
     */
    public boolean progressVisible = true;
    /**
     * Request code used when the privacy policy screen is started for a result.
     */
    public static int PRIVACY_REQUEST_CODE = 321;

    /**
     * Default shared preferences; onBackPressed reads the "locked" flag from them.
     */
    SharedPreferences lockPrefs;

    Dialog updateDialog;
    /**
     * Play Store version text and the installed versionName; an update dialog appears only when
     * they differ, ignoring case.
     */
    String latestVersion, currentVersion;


    /**
     * Builds the side drawer from the current user's stored login details, so loadSession must
     * already have opened loginPrefs and setupAccountDrawer must have built the header.
     */
    private void buildDrawer(Bundle bundle) {
        String name = loginPrefs.getString("user_name", "");
        String userFullName = loginPrefs.getString("full_name", "");
        String userProfilePicture = loginPrefs.getString("profile_pic_url", "");

        instagramSection = new SectionDrawerItem()
                .withName(R.string.section_instagram)
                .withTextColor(Color.parseColor("#585858"));


        feedItem = new PrimaryDrawerItem()
                .withName(R.string.feed_stor)
                .withIcon(R.drawable.feed)
                .withSelectable(true)
                .withSelectedTextColor(Color.parseColor("#262626"))
                .withSelectedIconColor(Color.parseColor("#262626"))
                .withTextColor(Color.parseColor("#585858"));
        savedPostItem = new PrimaryDrawerItem()
                .withName(R.string.saved_post)
                .withIcon(R.drawable.saved_feed)
                .withSelectable(true)
                .withSelectedTextColor(Color.parseColor("#262626"))
                .withSelectedIconColor(Color.parseColor("#262626"))
                .withTextColor(Color.parseColor("#585858"));
        downloadsItem = new PrimaryDrawerItem()
                .withName(R.string.downloads)
                .withIcon(R.drawable.mydownloads)
                .withSelectable(true)
                .withSelectedTextColor(Color.parseColor("#262626"))
                .withSelectedIconColor(Color.parseColor("#262626"))
                .withTextColor(Color.parseColor("#585858"));

        favouriteUsersItem = new PrimaryDrawerItem()
                .withName(R.string.favourite_users)
                .withIcon(R.drawable.favouriteuser)
                .withSelectable(true)
                .withSelectedTextColor(Color.parseColor("#262626"))
                .withSelectedIconColor(Color.parseColor("#262626"))
                .withTextColor(Color.parseColor("#585858"));

        accountSection = new SectionDrawerItem()
                .withName(R.string.section_account)
                .withTextColor(Color.parseColor("#585858"));

        accountInfo = new ProfileDrawerItem()
                .withName((CharSequence) name)
                .withEmail(userFullName)
                .withIcon(userProfilePicture);

        moreSection = new SectionDrawerItem()
                .withName(R.string.section_more)
                .withTextColor(Color.parseColor("#585858"));

        shareItem = new PrimaryDrawerItem()
                .withName(R.string.share_app)
                .withIcon(R.drawable.shareapp)
                .withSelectable(true)
                .withSelectedTextColor(Color.parseColor("#262626"))
                .withSelectedIconColor(Color.parseColor("#262626"))
                .withTextColor(Color.parseColor("#585858"));
        moreAppsItem = new PrimaryDrawerItem()
                .withName(R.string.more_apps)
                .withIcon(R.drawable.appstore)
                .withSelectable(true)
                .withSelectedTextColor(Color.parseColor("#262626"))
                .withSelectedIconColor(Color.parseColor("#262626"))
                .withTextColor(Color.parseColor("#585858"));
        rateItem = new PrimaryDrawerItem()
                .withName(R.string.title_Rate)
                .withIcon(R.drawable.rateus)
                .withSelectable(true)
                .withSelectedTextColor(Color.parseColor("#262626"))
                .withSelectedIconColor(Color.parseColor("#262626"))
                .withTextColor(Color.parseColor("#585858"));

        logoutItem = new PrimaryDrawerItem()
                .withName(R.string.logout)
                .withIcon(R.drawable.logout)
                .withSelectable(true)
                .withSelectedTextColor(Color.parseColor("#262626"))
                .withSelectedIconColor(Color.parseColor("#262626"))
                .withTextColor(Color.parseColor("#585858"));
        // The version row shows the installed versionName, for example "2.1" gives the app_version
        // text followed by " v2.1"; if the package lookup fails, the app_version_number resource
        // is used instead.
        String version = null;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            System.out.println("versionName : " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String title = "";
        if (version == null) {
            title = getResources().getString(R.string.app_version) + " " + getResources().getString(R.string.app_version_number);
        } else {
            title = getResources().getString(R.string.app_version) + " v" + version;
        }
        versionItem = new PrimaryDrawerItem()
                .withName(title)
                .withIcon(R.drawable.notification)
                .withSelectable(false)
                .withSelectedTextColor(Color.parseColor("#262626"))
                .withSelectedIconColor(Color.parseColor("#262626"))
                .withTextColor(Color.parseColor("#585858"));
        // Drawer order: the Instagram section, the account section with the current profile, then
        // the more section, ending with the version row, which is not selectable.
        DrawerBuilder result = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withAccountHeader(drawer)
                .addDrawerItems(
                        instagramSection,
                        new DividerDrawerItem(),
                        feedItem,
                        savedPostItem,
                        downloadsItem,
                        favouriteUsersItem,
                        accountSection,
                        new DividerDrawerItem(),
                        accountInfo,
                        moreSection,
                        new DividerDrawerItem(),
                        shareItem,
                        moreAppsItem,
                        rateItem,
                        logoutItem,
                        versionItem);
        // Lets the drawer restore its own state, such as the selection, after a configuration
        // change.
        result.withSavedInstance(bundle);

        // Item clicks go through DrawerItemClickListener, which holds this activity.
        result.withOnDrawerItemClickListener(new DrawerItemClickListener(this));
        menu = result.build();

        //select feed Item
        menu.setSelection(feedItem);
    }


    /**
     * Reaches into PopupMenu by reflection and finds its field named "mPopup". It calls
     * setForceShowIcon(true) on that helper, because menu icons are hidden by default.
     */
    private void enableMenuIcons(PopupMenu popupMenu) {
        try {
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                // Only the first field with this name is used, and the loop stops at the break.
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Throwable e) {
            // Any reflection failure is swallowed, so the menu still opens, just without icons.
            e.printStackTrace();
            //popup menu icon load failed.
        }
    }


    /**
     * Builds the account header holding every profile in drawerItems plus a fixed "Add Account"
     * entry; onCreate must fill drawerItems first.
     */
    private void setupAccountDrawer(boolean addLogin, final Bundle savedInstanceState) {
        // Registers the loader the drawer library uses for URL icons, because profile pictures are
        // passed as URL strings.
        DrawerImageLoader.init(new DrawerImageCallback(this));

        AccountHeaderBuilder result = new AccountHeaderBuilder()
                .withActivity(this)
                .withTranslucentStatusBar(true)
                .withHeaderBackground(R.drawable.header)
                .withOnAccountHeaderListener(new AccountHeaderListener(this))
                .withSavedInstance(savedInstanceState);
        drawer = result.build();
        for (int i = 0; i < drawerItems.size(); i++) {
            drawer.addProfiles(drawerItems.get(i));
        }
        // Identifier 999 sets the add-account entry apart from the stored profiles, which are
        // numbered 0, 1, 2 and so on in onCreate.
        drawer.addProfiles(new IProfile[]{
                new ProfileSettingDrawerItem().withName((CharSequence) "Add Account").withDescription("Add new Instagram Account").withIcon(R.drawable.add_acc).withIdentifier(999L)
        });
        drawer.saveInstanceState(savedInstanceState);
    }

    /**
     * Reads the installed version, then starts a background scrape of the store page whose result
     * decides whether showUpdateDialog runs.
     */
    private void checkForUpdate() {
        // Get current version
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // currentVersion must be set before the task starts, because onPostExecute compares
        // against it.
        currentVersion = info.versionName;
        //Update Check;
        new VersionCheckTask().execute();

    }

    /**
     * Fetches the public store page off the main thread and takes the seventh element with class
     * "htlgb" as the latest version text.
     */
    private class VersionCheckTask extends AsyncTask<String, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            try {
                // An IOException, or a page with fewer such elements, leaves latestVersion null, so
                // no dialog is shown. The returned JSONObject is not used; onPostExecute reads the
                // field instead.
                Document doc = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en").get();
                latestVersion = doc.getElementsByClass("htlgb").get(6).ownText();
            } catch (IOException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            return new JSONObject();
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // Runs on the main thread after the background fetch. The dialog appears only when a
            // version was found and it differs from the installed one; for example, "2.1" against
            // "2.2" shows it, while "2.1" against "2.1" does not.
            if (latestVersion != null) {
                if (!currentVersion.equalsIgnoreCase(latestVersion)) {
                    // A finishing activity cannot host a new dialog window, so the dialog is
                    // skipped in that case.
                    if (!isFinishing()) {
                        showUpdateDialog();
                    }
                }
            }
            super.onPostExecute(jsonObject);
        }
    }

    /**
     * Shows a dialog that can't be cancelled, so only its two buttons close it. "Update" opens the
     * store listing for this package.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MydrawerActivity.this);
        builder.setTitle("Update available");
        builder.setMessage("An update for Story Saver is available on Play Store.");

        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Tries the store app's market: link first; if no app handles it,
                // ActivityNotFoundException falls through to the web listing.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        builder.setNegativeButton("NO, THANKS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setCancelable(false);
        updateDialog = builder.show();
    }

    AlertDialog alertDialog;

    /**
     * Shows the custom logout confirmation with the given error text; confirming dismisses it and
     * calls logoutCurrentUser, while cancelling only dismisses it.
     */
    public void showLogoutDialog(String error) {
        // This local builder shadows the alertDialog field; the created dialog is stored in the
        // field so the button listeners can dismiss it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MydrawerActivity.this);

        View alertView = getLayoutInflater().inflate(R.layout.logoutbubblealertview, null);
        alertDialog.setView(alertView);

        TextView txtError = (TextView) alertView.findViewById(R.id.txtError);
        txtError.setText(error);

        // Both fonts are loaded from app assets each time the dialog is built.
        Typeface TypeAsapBold = Typeface.createFromAsset(getAssets(), "Asap-Bold.ttf");
        Typeface TypeAsapMedium = Typeface.createFromAsset(getAssets(), "Asap-Medium.ttf");

        TextView txtDialogTitle = (TextView) alertView.findViewById(R.id.txtDialogTitle);
        txtDialogTitle.setTypeface(TypeAsapBold);
        TextView txtContent = (TextView) alertView.findViewById(R.id.txtContent);
        txtContent.setTypeface(TypeAsapMedium);

        TextView btnOk = (TextView) alertView.findViewById(R.id.btnOk);
        TextView btnCancel = (TextView) alertView.findViewById(R.id.btnCancel);

        MydrawerActivity.this.alertDialog = alertDialog.create();
        MydrawerActivity.this.alertDialog.setCancelable(false);
        // Shows the dialog only if it is not already showing and the activity is not finishing.
        if (!MydrawerActivity.this.alertDialog.isShowing() && !MydrawerActivity.this.isFinishing()) {
            MydrawerActivity.this.alertDialog.show();
        }


        // Listeners are attached after show; this still works because clicks arrive later on the
        // main thread.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MydrawerActivity.this.alertDialog.dismiss();
                logoutCurrentUser();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MydrawerActivity.this.alertDialog.dismiss();
            }
        });


    }
    /**
     * Fills the toolbar header: a circle-cropped profile picture loaded by Glide, the full name as
     * title and the username as subtitle. Tapping the picture goes to ProfileClickListener.
     */
    public void setHeader(String url,String fullName,String userName){
        Glide.with(this).load(url).apply(RequestOptions.circleCropTransform()).into(this.profileImage);
        this.titleText.setText(fullName);
        this.subtitleText.setText(userName);
        profileImage.setOnClickListener(new ProfileClickListener(this));
    }
    /**
     * Acts on a drawer item number: 3 reloads the feed, 4 opens saved posts, 5 opens downloads, 6
     * favourite users, 9 the user profile, 12 sharing, 13 more apps, 14 rating, and 15 logs out.
     * Every case returns early when application was never set by loadSession.
     */
    public void handleDrawerItem(int itemIdentifier) {
        switch (itemIdentifier) {
            case 3:
                if (application == null) {
                    return;
                }

                if (isNetworkAvailable()) {
                    // Starts a load only when none is running; isFetching is set before loadFeed
                    // so a second tap cannot enqueue a duplicate request.
                    if (!isFetching) {
                        isFetching = true;
                        loadFeed();
                        networkText.setVisibility(View.INVISIBLE);
                        retryButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    networkText.setText(getResources().getString(R.string.check_internet_connection));
                    networkText.setVisibility(View.VISIBLE);
                    retryButton.setVisibility(View.VISIBLE);
                    // Offline, the list is emptied and a new adapter is bound, so the screen shows
                    // no stale stories beside the retry prompt.
                    if (feedItems != null)
                        feedItems.clear();
                    adapter = new StoryAdapter(feedItems, MydrawerActivity.this);
                    recyclerView.setAdapter(adapter);
                    progressLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 4:
                if (application == null) {
                    return;
                }
                if (isNetworkAvailable()) {
                    Intent savefeedIntent = new Intent(MydrawerActivity.this, SavedFeed.class);
                    savefeedIntent.putExtra("USER_NAME", username);
                    savefeedIntent.putExtra("Full_NAME", fullName);
                    savefeedIntent.putExtra("USER_ID", userId);
                    savefeedIntent.putExtra("profile_pic_url", profilePicUrl);

                    // REORDER_TO_FRONT brings an existing saved-posts screen forward instead of
                    // stacking another copy.
                    savefeedIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(savefeedIntent);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:
                if (application == null) {
                    return;
                }
                // From API 23 on, storage access must be granted at runtime; without it, a request
                // with code 1 is made and downloads stay closed until the user taps again.
                if (Build.VERSION.SDK_INT > 22) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        shouldShowRequestPermissionRationale(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        Intent videoIntent = new Intent(MydrawerActivity.this, MediaView.class);
                        videoIntent.putExtra("profilePic", profilePicUrl);
                        startActivity(videoIntent);
                        return;
                    }
                } else {
                    // On API 22 and lower the permission is granted at install, so downloads open
                    // directly.
                    Intent videoIntent = new Intent(MydrawerActivity.this, MediaView.class);
                    videoIntent.putExtra("profilePic", profilePicUrl);
                    startActivity(videoIntent);
                }

                break;
            case 6:
                if (application == null) {
                    return;
                }
                Intent favIntent = new Intent(MydrawerActivity.this, FavUserActivity.class);
                favIntent.putExtra("profilePic",profilePicUrl);
                startActivity(favIntent);
                break;
            case 9:

                if (application == null) {
                    return;
                }
                if (isNetworkAvailable()) {

                    Intent profIntent = new Intent(MydrawerActivity.this, UserProfileActivity.class);
                    profIntent.putExtra("profilePic", profilePicUrl);
                    profIntent.putExtra("username", username);
                    startActivity(profIntent);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }


                break;
            case 12:

                if (application == null) {
                    return;
                }
                // Sends a plain-text share message with the store link through the system chooser;
                // a missing handler is only logged.
                try {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    String shareMessage = "How to download Instagram Story? You need StorySaver! With just one click, you can download Instagram stories to your phone or even repost those to your instagram page.\n" +
                            "http://play.google.com/store/apps/details?id=" + this.getPackageName();
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                break;
            case 13:

                if (application == null) {
                    return;
                }
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(webIntent);
                break;


            case 14:

                if (application == null) {
                    return;
                }
                // The same market-first, web-fallback pattern as the update dialog, here opening
                // the rating page.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
                }
                break;
            case 15:

                if (application == null) {
                    return;
                }

                logoutCurrentUser();
                break;

        }
    }

    /**
     * Returns true only when the system reports an active network that is connected;
     * getActiveNetworkInfo returns null when there is none.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected(); // network is available and fully connected
    }

    /**
     * Opens the current user's per-account preference files and rebuilds the cookie list; it must
     * run before the drawer is built or any drawer item is handled, since both read what it sets.
     */
    public void loadSession() {
        currentUserPrefs = getSharedPreferences("CURRENT_USER", Context.MODE_PRIVATE);
        String currentUsername = currentUserPrefs.getString("CURRENT_USER", null);

        totalUserPrefs = getSharedPreferences("TOTAL_USER_INFO", Context.MODE_PRIVATE);
        // The file name comes from the lower-cased, trimmed username; for example, "Alice " gives
        // "LOGIN_alice".
        loginPrefs = getSharedPreferences("LOGIN_" + currentUsername.toLowerCase(Locale.getDefault()).trim(), Context.MODE_PRIVATE);
        cookiePrefs = getSharedPreferences("COOKIE_PREF_" + currentUsername.toLowerCase(Locale.getDefault()).trim(), Context.MODE_PRIVATE);
        accountPrefs = getSharedPreferences("ACCOUNT_PREF_" + currentUsername.toLowerCase(Locale.getDefault()).trim(), Context.MODE_PRIVATE);

        cookies = new ArrayList<>();

        // Cookies are stored under the keys "0" up to count minus 1; a missing count gives -1, so
        // the loop does not run and the list stays empty.
        int count = cookiePrefs.getInt("cookie_count", -1);
        System.out.println("count  :" + count);

        for (int index = 0; index < count; index++) {
            try {
                // Each cookie string is parsed against the i.instagram.com URL, which supplies the
                // host its domain and path are checked against.
                cookies.add(Cookie.parse(HttpUrl.get(new URL("https://i.instagram.com/")), (cookiePrefs.getString(String.valueOf(index), ""))));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        // Setting application last is what lets handleDrawerItem act, since its cases return while
        // it is null.
        application = MyApplication.getInstance();
    }

    /**
     * Opens the sort menu anchored to the given view, using the popup style theme, with icons
     * forced on. Choices go to SortMenuListener.
     */
    public void showPopupMenu(View view) {
        // inflate menu
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(this, R.style.popupMenuStyle), view);

        enableMenuIcons(popup);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popup.getMenu());
        popup.show();
        popup.setOnMenuItemClickListener(new SortMenuListener(this));
    }

    /**
     * Starts an asynchronous request for the stories tray; the response is handled by FeedLoader
     * on an OkHttp worker thread, not here.
     */
    public void loadFeed() {
        progressLayout.setVisibility(progressVisible ? View.VISIBLE : View.INVISIBLE);
        feedItems = new ArrayList<>();

        OkHttpClient.Builder ocb = new OkHttpClient.Builder();
        // The cookie jar is built with this activity, which holds the session cookies.
        ocb.cookieJar(new MydrawerDataSource(this));
        OkHttpClient client = ocb.build();
        // No method is set, so OkHttp sends a GET; "Connection: close" asks the server to close
        // the connection after the reply.
        Request.Builder reqb = new Request.Builder()
                .url("https://i.instagram.com/api/v1/feed/reels_tray")
                .header("User-Agent", ApiConstants.userAgent)
                .header("Connection", "close")
                .header("language", "en")
                .header("Accept", "*/*")
                .header("X-IG-Capabilities","3QI=")
                .header("Content-type", "application/x-www-form-urlencoded; charset=UTF-8");

        Request request = reqb.build();
        client.newCall(request).enqueue(new FeedLoader(this));
    }

    /**
     * Signs out the current user by clearing that user's three preference files and removing the
     * name from TOTAL_USER. Then it relaunches the app so the next stored user, or the sign-in
     * flow, takes over.
     */
    public void logoutCurrentUser(){
        currentUserPrefs = getSharedPreferences("CURRENT_USER", Context.MODE_PRIVATE);
        String currentUsername = currentUserPrefs.getString("CURRENT_USER", null);
        // The normal path needs a known current username; without one, the branch at the end wipes
        // the preference directory and restarts into the login screen.
        if (currentUsername != null) {
            totalUserPrefs = getSharedPreferences("TOTAL_USER_INFO", Context.MODE_PRIVATE);
            loginPrefs = getSharedPreferences("LOGIN_" + currentUsername.toLowerCase(Locale.getDefault()).trim(), Context.MODE_PRIVATE);
            cookiePrefs = getSharedPreferences("COOKIE_PREF_" + currentUsername.toLowerCase(Locale.getDefault()).trim(), Context.MODE_PRIVATE);
            accountPrefs = getSharedPreferences("ACCOUNT_PREF_" + currentUsername.toLowerCase(Locale.getDefault()).trim(), Context.MODE_PRIVATE);

            // commit writes synchronously, so the files are empty before the app is relaunched
            // below.
            loginPrefs.edit().clear().commit();
            cookiePrefs.edit().clear().commit();
            accountPrefs.edit().clear().commit();

            String usersWrapper = totalUserPrefs.getString("TOTAL_USER", null);
            if (usersWrapper != null) {
                Gson gson = new Gson();
                // TOTAL_USER is a JSON string array; for example, ["a","b"] with current user "a"
                // becomes ["b"] after the removal below.
                String[] users = gson.fromJson(usersWrapper, String[].class);
                ArrayList<String> usersList = new ArrayList<>();
                Collections.addAll(usersList, users);

                for (int i = 0; i < usersList.size(); i++) {

                }
                int indexofUser = usersList.indexOf(currentUsername);
                usersList.remove(indexofUser);

                String jsonString = gson.toJson(usersList);

                SharedPreferences.Editor editor;
                editor = totalUserPrefs.edit();
                editor.putString("TOTAL_USER", jsonString);
                editor.commit();
                // When others remain, the first one becomes CURRENT_USER. When none remain, editor
                // points at a cleared TOTAL_USER_INFO, so the commit below also erases the "[]"
                // just written.
                if (usersList.size() > 0) {
                    editor = currentUserPrefs.edit().putString("CURRENT_USER", usersList.get(0));
                } else {
                    currentUserPrefs.edit().clear().commit();
                    editor = totalUserPrefs.edit().clear();
                }
                editor.commit();
                // The launcher intent with CLEAR_TOP restarts the app at its entry screen, which
                // then reads the updated CURRENT_USER.
                Intent nextProgramIntent = getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(getBaseContext().getPackageName());
                nextProgramIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(nextProgramIntent);
            } else {
                return;
            }
        } else {
            Toast toast = Toast.makeText(MydrawerActivity.this, getResources().getString(R.string.error_box), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            System.out.println("error_box :" + getResources().getString(R.string.error_box));
            // Deletes every file in this fixed shared_prefs directory, when it can be listed.
            File sharedpref = new File("/data/data/storysaverforinstagram.storydownloaderforinstagram/shared_prefs/");
            File[] files = sharedpref.listFiles();
            if (files != null) {
                if (files.length > 0) {
                    for (File f : files) {
                        if (f.exists())
                            f.delete();
                    }

                }

            }

            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            // Schedules the login screen one second later with a cancel-current PendingIntent,
            // then ends the process, so the restart comes from the alarm.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
                    PendingIntent.getActivity(this, 4965, new Intent(this,
                            LoginActivityNew.class), PendingIntent.FLAG_CANCEL_CURRENT));
            System.exit(0);

        }
        // Reached after the normal logout relaunch; when TOTAL_USER was missing, the early return
        // skips it and the activity stays open.
        finish();
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open drawer. Otherwise, when the "locked" flag is false, the rate
        // dialog is shown instead of leaving; only when it is true does back behave normally.
        if (menu != null && menu.isDrawerOpen()) {
            menu.closeDrawer();
        } else if (!lockPrefs.getBoolean("locked", false)) {
            new RateDialogHost(this).show();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydrawer);

        // The update check starts first and runs in the background while the rest of setup
        // continues.
        checkForUpdate();
        lockPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        drawerItems = new ArrayList<>();
        Intent intent = getIntent();
        // Session details come from the launching intent; the toolbar header and several drawer
        // actions use them.
        userId = intent.getStringExtra("user_id");
        profilePicUrl = intent.getStringExtra("profile_pic_url");
        fullName = intent.getStringExtra("full_name");
        csrfToken = intent.getStringExtra("csrftoken");
        username = intent.getStringExtra("user_name");

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        titleText = (TextView)findViewById(R.id.txt_toolbar);
        subtitleText = (TextView)findViewById(R.id.txt_toolsub);
        titleText.setText(fullName);
        subtitleText.setText(username);
        subtitleText.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        sortIcon = (ImageView) findViewById(R.id.iv_sort);
        profileImage = (ImageView) findViewById(R.id.profile);
        downloadIcon = (ImageView) findViewById(R.id.iv_download);
        downloadIcon.setImageDrawable(getResources().getDrawable(R.drawable.search_icon));
        downloadIcon.setVisibility(View.VISIBLE);
        downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MydrawerActivity.this,ActivitySearch.class);
                startActivity(intent);
            }
        });
        // Header views must be looked up before this call, since setHeader writes into them.
        setHeader(profilePicUrl,fullName,username);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        progressLoader = (CrystalPreloader) findViewById(R.id.upload_progress);

        progressLayout = (RelativeLayout) findViewById(R.id.rl_bg_progress);
        noUserLayout = (RelativeLayout) findViewById(R.id.no_Userfound);

        networkText = (TextView) findViewById(R.id.tv_network);
        retryButton = (Button) findViewById(R.id.btn_retry);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeColors(Color.RED, Color.RED, Color.RED, Color.RED);
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.refreshbg);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(MyApplication.getInstance());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        feedItems = new ArrayList<>();

        // This layout manager replaces the LinearLayoutManager set above, so it is the one in
        // effect.
        recyclerView.setLayoutManager(new MydrawerLayoutManager(this, this));

        sortIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The sort menu opens only when there are stories to sort.
                if (feedItems != null) {
                    int count = feedItems.size();
                    if (count > 0)
                        showPopupMenu(sortIcon);
                }
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set only when a load starts; offline, only the views toggle.
                if (!isFetching) {
                    if (isNetworkAvailable()) {
                        isFetching = true;
                        loadFeed();
                        networkText.setVisibility(View.INVISIBLE);
                        retryButton.setVisibility(View.INVISIBLE);
                    } else {
                        networkText.setVisibility(View.VISIBLE);
                        retryButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        // Privacy Dialog
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Until the "privacy" flag is true, the privacy policy screen is started for a result on
        // each creation.
        boolean privacyChecked = defaultPrefs.getBoolean("privacy", false);
        if (!privacyChecked) {
            startActivityForResult(new Intent(this, PrivacyPolicy.class), PRIVACY_REQUEST_CODE);
        }


        // loadSession must come before the next lines, because it sets totalUserPrefs and
        // currentUserPrefs.
        loadSession();

        String usersWrapper = totalUserPrefs.getString("TOTAL_USER", null);
        if (usersWrapper != null) {
            Gson gson = new Gson();
            String[] users = gson.fromJson(usersWrapper, String[].class);
            ArrayList<String> usersList = new ArrayList<>();
            Collections.addAll(usersList, users);
            String currentUsername = currentUserPrefs.getString("CURRENT_USER", null);
            // Removes every copy of the current username and then inserts it at the front. For
            // example, ["a","b","c"] with current "b" becomes ["b","a","c"], so the active user
            // gets identifier 0.
            for (Iterator<String> iterator = usersList.iterator(); iterator.hasNext(); ) {
                String currentUser = iterator.next();
                if (currentUser.equals(currentUsername)) {
                    iterator.remove();
                }
            }
            usersList.add(0, currentUsername);


            for (int i = 0; i < usersList.size(); i++) {
                String currentUser = usersList.get(i);
                // Each profile's name and picture come from that user's own LOGIN_ file, named the
                // same way as in loadSession.
                SharedPreferences getAccountPrefs = getSharedPreferences("LOGIN_" + currentUser.toLowerCase(Locale.getDefault()).trim(), Context.MODE_PRIVATE);
                String userId = getAccountPrefs.getString("user_id", "");
                String userFullName = getAccountPrefs.getString("full_name", "");
                String userProfilePicture = getAccountPrefs.getString("profile_pic_url", "");
                System.out.println("userId :" + "userFullName :" + "userProfilePicture-->" + userId + ":" + userFullName + ":" + userProfilePicture);
                // The position in the list becomes the profile identifier, and the username is
                // shown as the profile's second line.
                drawerItems.add(new ProfileDrawerItem().withName((CharSequence) userFullName).withEmail(currentUser).withIcon(userProfilePicture).withIdentifier((long) i).withTextColor(Color.parseColor("#181818")));
            }

        }
        // The header must exist before buildDrawer, which attaches it.
        setupAccountDrawer(false, savedInstanceState);

        buildDrawer(savedInstanceState);


        // Asks for storage access at startup with request code 0 when it has not been granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
        }
    }
}
