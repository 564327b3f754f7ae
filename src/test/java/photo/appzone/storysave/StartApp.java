/*
 * Walks the app from its launcher intent to the home list, building each activity from the intent
 * the previous one started, because Robolectric records started activities without launching them.
 * A privacy screen, if the login screen started one, is accepted and its result handed back to the
 * login screen by hand. The sign-in page's own part is done by StandIn.signInPage, and the home
 * activity is built from the intent the page then starts. save draws each screen into a numbered
 * PNG and walks its view tree for visible texts, writing through report, which is opened before
 * the first save and closed in finally.
 */
package photo.appzone.storysave;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's host (tools/start.sh), not a test: starts the app from the launcher intent
 * with the stand-in running, accepts the privacy policy, signs in the user named by -Dstart.user
 * (default sam.rivers) through the sign-in page and stops on the home list. Each screen reached is
 * saved as a PNG in target/start, and its texts go to target/start/screens.txt and the output.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Holds the PNGs and screens.txt; it is created before report is opened, because PrintWriter
     * cannot create a file in a missing folder.
     */
    private final File out = new File("target/start");
    private PrintWriter report;
    /**
     * Pre-incremented in save, so the first screen is numbered 1 and the numbers give the order in
     * which the screens were reached.
     */
    private int screens;

    @Test
    public void start() throws IOException {
        String username = System.getProperty("start.user", "sam.rivers");
        Context context = RuntimeEnvironment.getApplication();
        // No session is stored beforehand, unlike StandIn.signIn, so the sign-in has to go through
        // the pages themselves.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        out.mkdirs();
        report = new PrintWriter(new File(out, "screens.txt"), "UTF-8");
        try {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class, launch).setup().get();
            // Null when the login screen started nothing while being created; the privacy step is
            // then skipped.
            Intent privacyIntent = shadowOf(login).getNextStartedActivity();
            if (privacyIntent != null) {
                PrivacyPolicy privacy = Robolectric.buildActivity(PrivacyPolicy.class, privacyIntent).setup().get();
                save(privacy);
                privacy.findViewById(R.id.cb_accept).performClick();
                privacy.acceptButton.performClick();
                // Robolectric delivers no result between activities built separately, so the
                // privacy screen's result code and intent are passed to the login screen as
                // onActivityResult would receive them.
                shadowOf(login).receiveResult(privacyIntent, shadowOf(privacy).getResultCode(), shadowOf(privacy).getResultIntent());
            }
            // Saved after the privacy result, so the image shows the login screen with the policy
            // handled.
            save(login);

            login.findViewById(R.id.btn_login).performClick();
            WebFacebookLogin web = Robolectric.buildActivity(WebFacebookLogin.class,
                    shadowOf(login).getNextStartedActivity()).setup().get();
            save(web);
            StandIn.signInPage(web, username);
            // peek leaves the intent queued, so getNextStartedActivity below still returns it;
            // after 20 seconds idleUntil throws AssertionError.
            StandIn.idleUntil(() -> shadowOf(web).peekNextStartedActivity() != null);

            MydrawerActivity home = Robolectric.buildActivity(MydrawerActivity.class,
                    shadowOf(web).getNextStartedActivity()).setup().get();
            // Either outcome ends the wait: an adapter once users are loaded, or the no-user
            // layout when there are none.
            StandIn.idleUntil(() -> home.adapter != null || home.noUserLayout.getVisibility() == View.VISIBLE);
            // Time for the pictures to arrive from the stand-in.
            for (int i = 0; i < 20; i++) {
                // Twenty rounds of 100 ms of looper time plus 100 ms of real sleep: the sleep lets
                // network threads post their results, and the looper time runs delayed posts such
                // as image loads.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                sleep();
            }
            save(home);
        } finally {
            report.close();
        }
    }

    /** Draws the activity's window into a PNG and records the texts shown on it. */
    private void save(Activity activity) throws IOException {
        // Runs pending layout and posts first, so the drawing matches the current state.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // The decor's size comes from the Config qualifiers: 360x640 dp at xhdpi, twice the base
        // density, gives 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // For example, the third screen saved from the login activity becomes
        // 3-LoginActivityNew.png.
        File png = new File(out, ++screens + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream file = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        print("== " + activity.getClass().getSimpleName() + " (" + png.getPath() + ")");
        texts(decor);
        // Flushed after each screen, so the report keeps what was reached even if a later step
        // throws.
        report.flush();
    }

    private void texts(View view) {
        // Skips hidden views and views with no part on screen; returning here also skips all of a
        // skipped group's children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            print("   " + ((TextView) view).getText());
        }
        // Depth first in child order, so texts appear in layout-tree order; buttons print too,
        // being TextViews.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void print(String line) {
        System.out.println("[start] " + line);
        report.println(line);
    }

    /**
     * Real time, unlike looper idling, so background threads can make progress.
     */
    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
