/*
 * Drives the sign-in screen under Robolectric by building LoginActivityNew from the package's
 * launch intent and reading back the intents it starts. One test follows a finished sign-in into
 * the stored preferences and cookie file, then relaunches to check that the screen forwards
 * straight to MydrawerActivity. Others open WebFacebookLogin from the intent the login button
 * started, to check its back-key handling and that WebRequestInterceptor reports a cut network as
 * an IOException. Preferences written earlier in a test are seen by later launches in the same
 * test.
 */
package photo.appzone.storysave;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.ProxySelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Sign-in: LoginActivityNew as the launcher starts it, and the web sign-in page it opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The Robolectric application; every launch and system service lookup in a test shares its
     * preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * commit() writes the "privacy" flag synchronously, so it is stored before the activity is
     * created. setup() then runs create, start and resume, so any redirect the activity makes on
     * launch is already queued as its next started activity when this returns.
     */
    private LoginActivityNew launch() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("privacy", true).commit();
        // The launcher intent gives the activity the same main action and launcher category it
        // gets from the home screen, not just a bare component.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(LoginActivityNew.class, launch).setup().get();
    }

    @Test
    public void buttonsOpenTheSignInPageOnlyWhenOnline() {
        LoginActivityNew login = launch();
        // The current network info is kept so it can be put back after the offline half of the
        // test.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, neither button may start anything. Only the latest toast is
        // read, so the message must come from the second click.
        shadowOf(cm).setActiveNetworkInfo(null);
        login.findViewById(R.id.btn_login).performClick();
        login.findViewById(R.id.btn_facebook).performClick();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(login.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());

        // Back online, the second button must start WebFacebookLogin with LINKED_LOGIN_URL as its
        // "url" extra. The login button instead leads to LOGIN_URL, as the back-key test shows.
        shadowOf(cm).setActiveNetworkInfo(online);
        login.findViewById(R.id.btn_facebook).performClick();
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebFacebookLogin.class.getName(), page.getComponent().getClassName());
        assertEquals(WebFacebookLogin.LINKED_LOGIN_URL, page.getStringExtra("url"));
    }

    @Test
    public void signInStoresTheSessionAndOpensHomeNowAndOnNextLaunch() {
        // The intent the sign-in flow ended on; its extras carry the account fields checked below.
        Intent home = StandIn.signInThroughLauncher("sam.rivers");
        assertEquals(MydrawerActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1001", home.getStringExtra("user_id"));
        assertEquals("sam.rivers", home.getStringExtra("user_name"));
        assertEquals("Sam Rivers", home.getStringExtra("full_name"));
        assertEquals(StandIn.MEDIA + "pic_sam.jpg", home.getStringExtra("profile_pic_url"));
        assertEquals("standin-csrf-sam", home.getStringExtra("csrftoken"));

        // A sign-in must leave three stores: the current username, the TOTAL_USER JSON array of
        // usernames, and a per-user cookie file whose entries are keyed "0" upward, with their
        // number under "cookie_count" (4 here).
        assertEquals("sam.rivers", context.getSharedPreferences("CURRENT_USER", 0).getString("CURRENT_USER", null));
        String users = context.getSharedPreferences("TOTAL_USER_INFO", 0).getString("TOTAL_USER", null);
        assertArrayEquals(new String[] {"sam.rivers"}, new Gson().fromJson(users, String[].class));
        SharedPreferences cookies = context.getSharedPreferences("COOKIE_PREF_sam.rivers", 0);
        assertEquals(4, cookies.getInt("cookie_count", -1));
        // Cookie.parse needs a URL to resolve domain and path. Entry "0" must be the session
        // cookie.
        Cookie session = Cookie.parse(HttpUrl.get("https://i.instagram.com/"), cookies.getString("0", ""));
        assertEquals("sessionid", session.name());
        assertEquals("standin-session-sam", session.value());

        // The next launch goes straight home with what the sign-in stored.
        LoginActivityNew again = launch();
        // setup() has already run, so the redirect home is the next started intent. Its phone_id
        // must equal the one from the first sign-in, and the login screen must finish itself.
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MydrawerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("user_id"));
        assertEquals(home.getStringExtra("phone_id"), next.getStringExtra("phone_id"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void backStepsThroughThePageHistory() {
        LoginActivityNew login = launch();
        // The intent from the login button is fed to WebFacebookLogin, so the page loads the URL
        // LoginActivityNew chose.
        login.findViewById(R.id.btn_login).performClick();
        WebFacebookLogin web = Robolectric.buildActivity(WebFacebookLogin.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals(WebFacebookLogin.LOGIN_URL, shadowOf(web.webView).getLastLoadedUrl());
        // Giving the WebView a history means the back key should step back through the page
        // instead of being ignored.
        shadowOf(web.webView).setCanGoBack(true);
        // The shadow WebView takes key events itself, so the view's key listener gets the back key.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web.webView, "mListenerInfo"), "mOnKeyListener");
        assertTrue(keys.onKey(web.webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Idling the main looper runs anything the listener posted before the goBack count is
        // read; exactly one goBack is expected for one key press.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(web.webView).getGoBackInvocations());
    }

    @Test
    public void aDroppedNetworkReachesTheSignInAsANetworkError() throws Exception {
        LoginActivityNew login = launch();
        login.findViewById(R.id.btn_login).performClick();
        WebFacebookLogin web = Robolectric.buildActivity(WebFacebookLogin.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // The selector returned here is set back as default in the finally block, so later tests
        // keep a working network even if the assertion fails.
        ProxySelector network = StandIn.dropNetwork();
        try {
            // The client the sign-in asks for the user's details with.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new WebRequestInterceptor(web)).build();
            Request info = new Request.Builder().url("https://i.instagram.com/api/v1/users/1001/info/").build();
            // The interceptor is built around the web activity. A dropped connection must reach
            // the caller of execute() as an IOException.
            assertThrows(IOException.class, () -> client.newCall(info).execute());
        } finally {
            ProxySelector.setDefault(network);
        }
    }
}
