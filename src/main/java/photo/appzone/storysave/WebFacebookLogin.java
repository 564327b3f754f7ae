package photo.appzone.storysave;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The service's web sign-in page. Once a loaded page has left a signed-in session's cookies, it
 * asks the service for that user's details, stores the session and opens the home screen.
 */
public class WebFacebookLogin extends AppCompatActivity {
    static final String LOGIN_URL = "https://www.instagram.com/accounts/login/";
    static final String LINKED_LOGIN_URL = "https://www.instagram.com/accounts/login/?source=fb";

    WebView webView;
    Handler backHandler;
    List<Cookie> cookies;
    boolean signingIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_login);
        // Each visit starts signed out, so adding an account does not reuse the last session.
        new CookieHelper(this).clearCookies(this);

        this.webView = (WebView) findViewById(R.id.webView);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new LoginWebViewClient(this));
        this.backHandler = new Handler(new WebBackHandler(this));
        this.webView.setOnKeyListener(new WebBackKeyListener(this));
        this.webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Takes the cookie string of a loaded page. Without a full session it does nothing; otherwise it
     * requests the user's details for the id in ds_user_id, once.
     */
    void checkSession(String cookieString) {
        if (this.signingIn || !new CookieHelper(this).hasSessionCookies(cookieString)) {
            return;
        }
        this.signingIn = true;
        this.cookies = new ArrayList<>();
        String userId = null;
        for (String part : cookieString.split(";")) {
            Cookie cookie = Cookie.parse(HttpUrl.get("https://i.instagram.com/"), part.trim());
            if (cookie != null) {
                this.cookies.add(cookie);
                if (cookie.name().equals("ds_user_id")) {
                    userId = cookie.value();
                }
            }
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new LoginDataSource(this))
                .addInterceptor(new WebRequestInterceptor(this))
                .build();
        Request request = new Request.Builder()
                .url("https://i.instagram.com/api/v1/users/" + userId + "/info/")
                .build();
        client.newCall(request).enqueue(new UserInfoCallback(this));
    }

    /**
     * Writes the session under the names LoginActivityNew and MydrawerActivity read, adds the user
     * to the account list, makes it the current one and opens the home screen in a new task.
     */
    void saveSession(String userId, String username, String fullName, String profilePicUrl) {
        String key = username.toLowerCase(Locale.getDefault()).trim();
        String csrfToken = null;
        SharedPreferences.Editor cookieEditor = getSharedPreferences("COOKIE_PREF_" + key, MODE_PRIVATE).edit().clear();
        for (int i = 0; i < this.cookies.size(); i++) {
            cookieEditor.putString(String.valueOf(i), this.cookies.get(i).toString());
            if (this.cookies.get(i).name().equals("csrftoken")) {
                csrfToken = this.cookies.get(i).value();
            }
        }
        cookieEditor.putInt("cookie_count", this.cookies.size()).commit();
        String phoneId = UUID.randomUUID().toString();
        getSharedPreferences("LOGIN_" + key, MODE_PRIVATE).edit()
                .putBoolean("IS_LOGIN", true)
                .putString("user_id", userId)
                .putString("profile_pic_url", profilePicUrl)
                .putString("full_name", fullName)
                .putString("csrftoken", csrfToken)
                .putString("phone_id", phoneId)
                .putString("user_name", username)
                .commit();

        SharedPreferences totalUserPrefs = getSharedPreferences("TOTAL_USER_INFO", MODE_PRIVATE);
        Gson gson = new Gson();
        ArrayList<String> users = new ArrayList<>();
        String usersWrapper = totalUserPrefs.getString("TOTAL_USER", null);
        if (usersWrapper != null) {
            Collections.addAll(users, gson.fromJson(usersWrapper, String[].class));
        }
        if (!users.contains(username)) {
            users.add(username);
        }
        totalUserPrefs.edit().putString("TOTAL_USER", gson.toJson(users)).commit();
        getSharedPreferences("CURRENT_USER", MODE_PRIVATE).edit().putString("CURRENT_USER", username).commit();

        Intent intent = new Intent(this, MydrawerActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("profile_pic_url", profilePicUrl);
        intent.putExtra("full_name", fullName);
        intent.putExtra("csrftoken", csrfToken);
        intent.putExtra("phone_id", phoneId);
        intent.putExtra("user_name", username);
        // The sign-in screens, and the home screen of an account added to, are left behind.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
