/*
 * Builds the signed-in user's profile screen. onCreate reads the picture URL and username from the
 * starting intent and loads the picture, circle-cropped, into the toolbar avatar. It then binds
 * the detail views, rebuilds the current account's stored cookies and, when a network is
 * connected, starts an asynchronous profile request. The request's cookie jar and its callback are
 * both built with this activity, whose package-visible fields hold the cookies and the views to
 * fill.
 */
package photo.appzone.storysave;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The signed-in user's profile: picture, @username, full name and the post, follower and
 * following counts, fetched from the service. The button opens the profile in the service's app.
 */
public class UserProfileActivity extends AppCompatActivity {
    ImageView profilePicView;
    TextView postsText;
    TextView followersText;
    TextView followingText;
    TextView usernameText;
    TextView fullNameText;
    SharedPreferences preferences;
    List<Cookie> cookies;
    private String profilePicUrl;
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        profilePicUrl = getIntent().getStringExtra("profilePic");
        username = getIntent().getStringExtra("username");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.account_info));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ImageView profile = findViewById(R.id.profile);
        Glide.with(this).load(profilePicUrl).apply(RequestOptions.circleCropTransform()).into(profile);

        profilePicView = findViewById(R.id.iv_user_pic);
        postsText = findViewById(R.id.tv_posts);
        followersText = findViewById(R.id.tv_followers);
        followingText = findViewById(R.id.tv_following);
        usernameText = findViewById(R.id.tv_username);
        fullNameText = findViewById(R.id.tv_full_name);
        findViewById(R.id.btn_open_app).setOnClickListener(new OpenInstagramListener(this));

        // When no account is current this is null and the toLowerCase call below throws, so the
        // screen must only be opened while an account is current.
        String currentUser = getSharedPreferences("CURRENT_USER", Context.MODE_PRIVATE).getString("CURRENT_USER", null);
        // The per-account key is the lower-cased, trimmed name, the same key the sign-in screen
        // writes under. For example, "Some.User " becomes "LOGIN_some.user".
        preferences = getSharedPreferences("LOGIN_" + currentUser.toLowerCase(Locale.getDefault()).trim(), Context.MODE_PRIVATE);
        SharedPreferences cookiePrefs = getSharedPreferences("COOKIE_PREF_" + currentUser.toLowerCase(Locale.getDefault()).trim(), Context.MODE_PRIVATE);
        cookies = new ArrayList<>();
        // When nothing was saved the count is -1, so the loop runs zero times and the list stays
        // empty.
        int cookieCount = cookiePrefs.getInt("cookie_count", -1);
        for (int i = 0; i < cookieCount; i++) {
            try {
                // Each cookie was stored as its Cookie.toString() text under its index "0", "1",
                // and so on. Parsing it against the API host restores it for that host.
                cookies.add(Cookie.parse(HttpUrl.get(new URL("https://i.instagram.com/")), cookiePrefs.getString(String.valueOf(i), "")));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        // When offline, only the toast appears and loadProfile is never called, so the detail
        // views keep their layout defaults.
        if (isNetworkAvailable()) {
            loadProfile();
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private void loadProfile() {
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new UserProfileListSource(this)).build();
        // The username comes from the intent extra, not from the stored session.
        Request request = new Request.Builder().url("https://www.instagram.com/" + username + "/?__a=1").build();
        client.newCall(request).enqueue(new UserProfileCallback(this));
    }

    /**
     * getActiveNetworkInfo returns null when no network is active. Both null and an active but
     * unconnected network count as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes the screen, and the call still passes to super for any other item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
