/*
 * Android screen where the user searches for accounts and sees the results in a RecyclerView.
 * onCreate wires up the views, the search listeners and the sort icon, then restores the current
 * user's cookies from SharedPreferences. fetchUsers sends an asynchronous GET to the url field
 * through OkHttp with a cookie jar and fixed headers, and SearchCallback receives the reply.
 * showUsers then rebuilds the StoriesAdapter over the users list, showing either the rows or a
 * no-user panel. The query field decides whether Up and Back close the search view.
 */
package photo.appzone.storysave;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.crystal.crystalpreloaders.widgets.CrystalPreloader;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ActivitySearch
    extends AppCompatActivity
{
    public StoriesAdapter adapter;
    public String searchTerm;
    public String userName;
    public Toolbar toolbar;
    public ImageView sortIcon;
    public TextView toolbarTitle;
    public CrystalPreloader uploadProgress;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh = null;
    /**
     * Handed to every StoriesAdapter built here. showUsers does nothing while it is null.
     */
    public ArrayList users;
    public RelativeLayout noUserFound;
    public TextView networkText;
    /**
     * Must hold the request address before fetchUsers runs.
     */
    public String url;
    /**
     * Passed unchanged into each new StoriesAdapter; this class never sets it to true.
     */
    public boolean loadMore = false;
    public MaterialSearchView searchView;
    public boolean isSearching = false;
    /**
     * Read by the Up and Back handling but never assigned in this class.
     */
    String query;

    public boolean isLoading = false;

    // Uses reflection to make the popup menu show icons next to its items.
    void forceShowMenuIcons(PopupMenu popupMenu) {
        try {
            // Scans the declared fields for one named mPopup, then calls setForceShowIcon(true) on
            // the object it holds. If the field, class or method is absent, nothing changes, and
            // any thrown error is only printed.
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void setupSearchListeners() {
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        searchView.setOnSearchViewListener(new SearchCloseListener(this));
    }
    SharedPreferences accountPrefs;
    SharedPreferences cookiePrefs;
    SharedPreferences currentUserPrefs;
    SharedPreferences loginPrefs;
    SharedPreferences totalUserInfoPrefs;
    List<Cookie> cookies;
    // Restores the stored cookies of the current user.
    private void loadCookies() {
        // Per-user files are keyed by the stored current user name after default-locale
        // lowercasing and trimming, so " User1" gives "COOKIE_PREF_user1".
        this.totalUserInfoPrefs = getSharedPreferences("TOTAL_USER_INFO", Context.MODE_PRIVATE);
        this.currentUserPrefs = getSharedPreferences("CURRENT_USER", Context.MODE_PRIVATE);
        String name = this.currentUserPrefs.getString("CURRENT_USER", null);
        // With no stored current user, no per-user preferences are opened and cookies stays null.
        if (name != null) {
            this.loginPrefs = getSharedPreferences("LOGIN_" + name.toLowerCase(Locale.getDefault()).trim(), Context.MODE_PRIVATE);
            this.cookiePrefs = getSharedPreferences("COOKIE_PREF_" + name.toLowerCase(Locale.getDefault()).trim(), Context.MODE_PRIVATE);
            this.accountPrefs = getSharedPreferences("ACCOUNT_PREF_" + name.toLowerCase(Locale.getDefault()).trim(), Context.MODE_PRIVATE);
            this.cookies = new ArrayList<>();
            // Cookies are stored under keys "0", "1" and so on up to cookie_count minus one. A
            // missing count (-1) skips the loop. Each string is parsed against a fixed host URL.
            int cookieCount = this.cookiePrefs.getInt("cookie_count", -1);
            for (int i = 0; i < cookieCount; i++) {
                try {
                    this.cookies.add(Cookie.parse(HttpUrl.get(new URL("https://i.instagram.com/")), this.cookiePrefs.getString(String.valueOf(i), "")));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isNetworkAvailable() {
        // A null active network counts as offline.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The light status bar flag exists only from API 23 (M) upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbarTitle = (TextView) findViewById(R.id.txt_toolbar);
        this.sortIcon = (ImageView) findViewById(R.id.iv_sort);
        // The sort icon is hidden but still gets a click listener at the end of onCreate.
        this.sortIcon.setVisibility(View.GONE);
        this.toolbar.setTitle("");
        this.toolbarTitle.setText(getResources().getString(R.string.search_user));
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.searchView = (MaterialSearchView) findViewById(R.id.search_view);
        this.users = new ArrayList();
        this.uploadProgress = (CrystalPreloader) findViewById(R.id.upload_progress);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        this.swipeRefresh.setColorSchemeColors(-65536, -65536, -65536, -65536);
        this.swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.refreshbg);
        this.noUserFound = (RelativeLayout) findViewById(R.id.no_Userfound);
        this.networkText = (TextView) findViewById(R.id.tv_network);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // This first adapter is built over the empty list but never attached. showUsers attaches a
        // fresh one.
        this.adapter = new StoriesAdapter(this.users, this, this.loadMore);
        setupSearchListeners();
        loadCookies();
        this.sortIcon.setOnClickListener(new SortMenuClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        this.searchView.setMenuItem(menu.findItem(R.id.action_search));
        // Opens the search field as soon as the menu exists, so the screen starts in search mode.
        this.searchView.showSearch();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up only finishes the activity when no query, or an empty one, was submitted. The method
        // returns true either way.
        if (item.getItemId() == android.R.id.home) {
            System.out.println("Home btn Clicked...");
            if (this.query == null ||
                    (query.isEmpty() ||
                            query.length() == 0)) {
                if (this.searchView.isSearchOpen()) {
                    this.searchView.closeSearch();
                }
                finish();
            }
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // The search view is closed only when a query exists but is empty. The default back
        // handling runs in every case.
        if (this.query != null && (query.isEmpty() || query.length() == 0) && this.searchView.isSearchOpen()) {
            this.searchView.closeSearch();
        }
        super.onBackPressed();
    }

    public void fetchUsers() {
        this.noUserFound.setVisibility(View.INVISIBLE);
        // Each call builds a new client with its own SearchDataSource cookie jar bound to this
        // activity.
        OkHttpClient.Builder squareCookiesBuilder = new OkHttpClient.Builder();
        squareCookiesBuilder.cookieJar(new SearchDataSource(this));
        OkHttpClient REQUEST = squareCookiesBuilder.build();
        Request.Builder builder = new Request.Builder();
        builder.url(this.url);
        builder.addHeader("User-Agent", ApiConstants.userAgent);
        builder.addHeader("Connection", "close");
        builder.addHeader("Accept-Language", "en-US");
        builder.addHeader("language", "en");
        builder.addHeader("Accept", "*/*");
        builder.addHeader("Content-type", "application/x-www-form-urlencoded; charset=UTF-8");
        // The response goes to SearchCallback, which holds this activity.
        REQUEST.newCall(builder.build()).enqueue(new SearchCallback(this));
    }

    /**
     * Touches views, so it must run on the UI thread.
     */
    public void showUsers() {
        if (this.users == null) {
            return;
        }
        if (this.users.size() > 0) {
            this.swipeRefresh.setRefreshing(false);
            this.uploadProgress.setVisibility(View.INVISIBLE);
            this.adapter = new StoriesAdapter(this.users, this, this.loadMore);
            this.recyclerView.setAdapter(this.adapter);
            this.swipeRefresh.setRefreshing(false);
            // SetRefreshFlagRunnable runs one second later, and the swipe listener is set again
            // for the next refresh.
            new Handler().postDelayed(new SetRefreshFlagRunnable(this), 1000);
            this.swipeRefresh.setOnRefreshListener(new SwipeRefreshListener(this));
            return;
        }
        // The empty path still installs an adapter over the empty list, which clears old rows
        // before the no-user panel appears.
        this.adapter = new StoriesAdapter(this.users, this, this.loadMore);
        this.recyclerView.setAdapter(this.adapter);
        this.noUserFound.setVisibility(View.VISIBLE);
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(false);
        }
        // The network notice is only ever shown here, never hidden.
        if (!isNetworkAvailable()) {
            this.networkText.setVisibility(View.VISIBLE);
        }
    }
}
