/*
 * Shows the current account's favourite users as a list. onCreate reads the active username from
 * the CURRENT_USER preferences, opens that user's login, cookie and account preference files, and
 * rebuilds its cookie list before any view work. loadUsers then copies each FavouriteItem from
 * FavouriteStore into a SavedMediaInfo, and showUsers hands that list to a FavUserAdapter and
 * wires up refresh and swipe handling. The adapter, refresh listener, swipe callback and layout
 * manager all receive this activity, so its public fields and isNetworkConnected are their shared
 * state.
 */
package photo.appzone.storysave;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.crystal.crystalpreloaders.widgets.CrystalPreloader;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Lists favourite users from FavouriteStore. It also builds the current account's cookie list
 * from preferences kept per user. Swipe and pull-to-refresh are attached only when there is at
 * least one entry.
 */
public class FavUserActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * Display copies of userInfos, built in the same order, so after loadUsers index i in one list
     * matches index i in the other.
     */
    ArrayList<SavedMediaInfo> users;
    ArrayList<FavouriteItem> userInfos;
    FavUserAdapter userAdapter;
    FavouriteStore loader;
    public Paint paint;
    private ImageView profileImage;
    private Toolbar toolbar;
    private ImageView downloadButton;
    private ImageView sortButton;
    private TextView networkText;
    private String profilePicUrl;
    SharedPreferences totalUserPrefs;
    SharedPreferences currentUserPrefs;
    SharedPreferences loginPrefs;
    SharedPreferences cookiePrefs;
    SharedPreferences accountPrefs;
    /**
     * Cookies restored from cookiePrefs in onCreate; the list stays empty when no cookie count is
     * stored.
     */
    List<Cookie> cookies;
    private RelativeLayout noUserLayout;
    public SwipeRefreshLayout refreshLayout = null;
    private CrystalPreloader preloader;

    /**
     * Becomes true only once showUsers has attached an adapter; it stays false when there are no
     * favourites.
     */
    public boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_user);
        // The launching intent must carry extras, since getExtras() is dereferenced directly; a
        // missing profilePic key gives null.
        profilePicUrl = this.getIntent().getExtras().getString("profilePic");
        // Read the shared preferences and fetch cookie data if any
        this.totalUserPrefs = this.getSharedPreferences("TOTAL_USER_INFO", Context.MODE_PRIVATE);
        this.currentUserPrefs = this.getSharedPreferences("CURRENT_USER", Context.MODE_PRIVATE);
        // A username must already be stored here, because it is lowercased without a null check to
        // build the per-user file names below.
        String username = currentUserPrefs.getString("CURRENT_USER", null);
        // Each per-user file name is a prefix plus the lowercased, trimmed username, e.g. " Alice
        // " gives LOGIN_alice, COOKIE_PREF_alice and ACCOUNT_PREF_alice.
        this.loginPrefs = this.getSharedPreferences("LOGIN_" + username.toLowerCase(Locale.getDefault()).trim(), Context.MODE_PRIVATE);
        this.cookiePrefs = this.getSharedPreferences("COOKIE_PREF_" + username.toLowerCase(Locale.getDefault()).trim(), Context.MODE_PRIVATE);
        this.accountPrefs = getSharedPreferences("ACCOUNT_PREF_" + username.toLowerCase(Locale.getDefault()).trim(), Context.MODE_PRIVATE);
        this.cookies = new ArrayList<>();
        // Cookies are stored one per key "0", "1", and so on, up to cookie_count; with no count
        // saved, the default -1 makes the loop run zero times.
        int cookiesCount = cookiePrefs.getInt("cookie_count", -1); // stores the number of cookies
        for (int i = 0; i < cookiesCount; i++) {
            try {
                // Each stored string is parsed as a cookie for a fixed host URL, and a missing key
                // is read as an empty string. MalformedURLException can only come from building
                // that literal URL.
                this.cookies.add(Cookie.parse(HttpUrl.get(new URL("https://i.instagram.com/")), cookiePrefs.getString(String.valueOf(i), "")));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        userInfos = new ArrayList<>();
        loader = new FavouriteStore();
        paint = new Paint();
        recyclerView = findViewById(R.id.recycler_view);
        preloader = findViewById(R.id.upload_progress);
        noUserLayout = findViewById(R.id.no_Userfound);
        networkText = findViewById(R.id.tv_network);

        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        // Passing the same colour four times keeps the refresh spinner one colour through its
        // whole colour cycle.
        refreshLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED, Color.RED);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.refreshbg);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // This replaces the LinearLayoutManager set two lines up, so FavUserLayoutManager is the
        // one in effect.
        recyclerView.setLayoutManager(new FavUserLayoutManager(this, this));

        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        toolbar = findViewById(R.id.toolbar);
        // Toolbar setup, the up button and the header icons are all skipped if the layout has no
        // toolbar view.
        if (toolbar != null) {

            toolbar.setTitle(getResources().getString(R.string.favourite_user));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            downloadButton = findViewById(R.id.iv_download);
            // The toolbar layout's download and sort icons are hidden here; only the
            // circle-cropped profile picture is shown.
            downloadButton.setVisibility(View.INVISIBLE);
            sortButton = findViewById(R.id.iv_sort);
            sortButton.setVisibility(View.INVISIBLE);
            profileImage = findViewById(R.id.profile);
            profileImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(profilePicUrl).apply(RequestOptions.circleCropTransform()).into(profileImage);
        }

        focusFirstImageButton();

        loadUsers();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, but the event is still passed to super and its
        // return value is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Gives focus to the first ImageButton among the toolbar's direct children and then stops;
     * with no toolbar or no such child, nothing is focused.
     */
    private void focusFirstImageButton() {
        if(toolbar != null)
            for(int i=0; i < toolbar.getChildCount(); i++){
                if(toolbar.getChildAt(i) instanceof ImageButton){
                    View imageButton = toolbar.getChildAt(i);
                    imageButton.requestFocus();
                    break;
                }
            }
    }


    /**
     * Rebuilds users from scratch on every call, so calling it again does not append duplicates. A
     * null or empty result from FavouriteStore takes the empty-state branch.
     */
    public void loadUsers(){

        users = new ArrayList<>();
        userInfos = this.loader.getFavourites(this);

        if(userInfos!=null && userInfos.size()>0){
            noUserLayout.setVisibility(View.INVISIBLE);
            for (int i = 0; i < userInfos.size(); i++) {

                // Only the profile picture, username, id, title and time are copied, and the title
                // becomes the full name shown.
                FavouriteItem ia = userInfos.get(i);
                String profilePicUrl = ia.getProfilePicUrl();
                String username = ia.getUsername();
                String userId = ia.getUserId();
                String fullName = ia.getTitle();
                String time = ia.getTime();
                System.out.println("Values_FULLNAME : "+fullName);

                SavedMediaInfo ja = new SavedMediaInfo();
                ja.setProfilePicUrl(profilePicUrl);
                ja.setUsername(username);
                ja.setUserId(userId);
                ja.setFullName(fullName); //FULLNAME
                ja.setTime(time);
                users.add(ja);

            }

            showUsers();

        }else{
            // The empty state hides the spinner and shows the no-user layout; the list view and
            // any adapter already on it are left untouched.
            preloader.setVisibility(View.INVISIBLE);
            noUserLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Creates a fresh FavUserAdapter over users on each call, turns off any refresh spinner still
     * showing, and sets loaded before registering the refresh listener and swipe helper.
     */
    private void showUsers(){

        preloader.setVisibility(View.INVISIBLE);
        userAdapter = new FavUserAdapter(users, this, true);
        refreshLayout.setRefreshing(false);
        recyclerView.setAdapter(userAdapter);
        loaded = true;

        refreshLayout.setOnRefreshListener(new FavRefreshListener(this));

        attachSwipeHelper();

    }

    // Swipe left or right on list items
    private void attachSwipeHelper(){

        // Attach ItemTouchHelper to RecyclerView
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new FavSwipeCallback(this, 0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT));
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Asks the application context's ConnectivityManager for the active network; when there is
     * none the result is null, so this returns false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }



}
