package photo.appzone.storysave;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Environment;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Test helper: the signed-in state the login leaves, a wait for the photo-service stand-in that
 * the build starts, and a bounded wait on the main looper for background work to land.
 */
final class StandIn {
    static final String USER = "sam.rivers";
    static final String SESSION = "standin-session-sam";
    static final String MEDIA = "https://scontent.cdninstagram.com/media/";

    private StandIn() {
    }

    /** Stores the session the way the login does: current user, login fields and its cookies. */
    static void signIn(Context context) {
        awaitServer();
        context.getSharedPreferences("CURRENT_USER", Context.MODE_PRIVATE).edit()
                .putString("CURRENT_USER", USER).commit();
        context.getSharedPreferences("LOGIN_" + USER, Context.MODE_PRIVATE).edit()
                .putBoolean("IS_LOGIN", true).putString("user_name", USER).commit();
        context.getSharedPreferences("COOKIE_PREF_" + USER, Context.MODE_PRIVATE).edit()
                .putInt("cookie_count", 2)
                .putString("0", "sessionid=" + SESSION + "; Path=/")
                .putString("1", "csrftoken=standin-csrf-sam; Path=/").commit();
        // Robolectric reports an unmounted, empty disk unless told otherwise; downloads check both.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    static void awaitServer() {
        String address = System.getProperty("standin.address", "127.0.0.1");
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, 443), 200);
                return;
            } catch (Exception e) {
                sleep();
            }
        }
        throw new AssertionError("the photo-service stand-in is not listening on " + address);
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep();
        }
        throw new AssertionError("timed out");
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
