package photo.appzone.storysave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The own profile screen, started as the drawer's account item starts it. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    /**
     * Package of the service's app; installing a viewer under it switches the open-in-app button
     * from the web link to the app.
     */
    private static final String APP = "com.instagram.android";

    @Before
    public void signIn() {
        StandIn.signIn(RuntimeEnvironment.getApplication());
    }

    /**
     * setup runs create, start and resume, so loading begins before the test waits.
     */
    private UserProfileActivity open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class);
        i.putExtra("profilePic", StandIn.MEDIA + "pic_sam.jpg");
        i.putExtra("username", StandIn.USER);
        return Robolectric.buildActivity(UserProfileActivity.class, i).setup().get();
    }

    @Test
    public void showsThePictureNamesAndCountsOfTheSignedInUser() {
        UserProfileActivity profile = open();
        // Waits for both, since the name and the picture can arrive separately; times out after 20
        // seconds.
        StandIn.idleUntil(() -> profile.fullNameText.length() > 0 && profile.profilePicView.getDrawable() != null);
        assertEquals("Sam Rivers", profile.fullNameText.getText().toString());
        assertEquals("@sam.rivers", profile.usernameText.getText().toString());
        // One post of sam's own, one user (lena) follows sam, sam follows two.
        assertEquals("1", profile.postsText.getText().toString());
        assertEquals("1", profile.followersText.getText().toString());
        assertEquals("2", profile.followingText.getText().toString());
    }

    /** Installs a package with an activity that views the service's web addresses. */
    private static void installViewer(String pkg) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(pm).installPackage(info);
        ComponentName viewer = new ComponentName(pkg, pkg + ".View");
        shadowOf(pm).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataAuthority("instagram.com", null);
        shadowOf(pm).addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void openInAppStartsTheAppElseTheWebPage() {
        // Starting an intent nothing handles throws, as on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A viewer for web links is installed first, so with checkActivities on, the web intent
        // resolves instead of throwing.
        installViewer("org.example.browser");
        UserProfileActivity profile = open();

        profile.findViewById(R.id.btn_open_app).performClick();
        Intent web = shadowOf(profile).getNextStartedActivity();
        // No package on the intent: any matching viewer may handle it.
        assertNull(web.getPackage());
        assertEquals("http://instagram.com/sam.rivers", web.getDataString());

        // Once the app's package has a matching viewer, the button targets it and adds the _u/
        // path segment.
        installViewer(APP);
        profile.findViewById(R.id.btn_open_app).performClick();
        Intent app = shadowOf(profile).getNextStartedActivity();
        assertEquals(APP, app.getPackage());
        assertEquals("http://instagram.com/_u/sam.rivers", app.getDataString());
    }

    @Test
    public void offlineSendsNoRequestAndSaysSo() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A DISCONNECTED active network makes the connectivity check fail before any request is
        // made.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        UserProfileActivity profile = open();
        // The toast is already there once setup returns.
        assertEquals(profile.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());

        // Long enough for the stand-in's reply to land had a request gone out.
        Thread.sleep(1000);
        // Runs any reply that the real-time sleep let a background thread post; an empty name
        // means none arrived.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", profile.fullNameText.getText().toString());
    }
}
