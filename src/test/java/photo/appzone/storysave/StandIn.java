package photo.appzone.storysave;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.Okio;
import okio.Source;
import okio.Timeout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Test helper: the signed-in state the login leaves, a wait for the photo-service stand-in that
 * the build starts, and a bounded wait on the main looper for background work to land.
 */
public final class StandIn {
    static final String USER = "sam.rivers";
    static final String SESSION = "standin-session-sam";
    static final String MEDIA = "https://scontent.cdninstagram.com/media/";

    private StandIn() {
    }

    /**
     * Stores the session the way the login does (current user, login fields and its cookies) and
     * grants the storage permission the downloads ask for.
     */
    static void signIn(Context context) {
        awaitServer();
        shadowOf((Application) context.getApplicationContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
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

    /**
     * Starts the app as the launcher does, with the privacy policy already accepted, taps the login
     * button and does the sign-in page's part for a user of the stand-in's data. Returns the intent
     * that opens that user's home screen.
     */
    static Intent signInThroughLauncher(String username) {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("privacy", true).commit();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class, launch).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        return finishSignIn(login, username);
    }

    /** Opens the sign-in page the login screen started and signs the user in there. */
    static Intent finishSignIn(LoginActivityNew login, String username) {
        WebFacebookLogin web = Robolectric.buildActivity(WebFacebookLogin.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        signInPage(web, username);
        idleUntil(() -> shadowOf(web).peekNextStartedActivity() != null);
        return shadowOf(web).getNextStartedActivity();
    }

    /**
     * The sign-in page's part, which can't run here: leaves the cookies a signed-in page sets for
     * the user (from the stand-in's data) and reports the page finished.
     */
    static void signInPage(WebFacebookLogin web, String username) {
        awaitServer();
        JsonObject user = user(username);
        String url = shadowOf(web.webView).getLastLoadedUrl();
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie(url, "sessionid=" + user.get("session").getAsString());
        cookies.setCookie(url, "ds_user_id=" + user.get("id").getAsString());
        cookies.setCookie(url, "csrftoken=" + user.get("csrftoken").getAsString());
        cookies.setCookie(url, "urlgen=standin");
        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, url);
    }

    static JsonObject user(String username) {
        try (Reader r = Files.newBufferedReader(Paths.get("stubs/standin/data/service.json"))) {
            for (JsonElement e : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("users")) {
                if (e.getAsJsonObject().get("username").getAsString().equals(username)) {
                    return e.getAsJsonObject();
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no user " + username + " in the stand-in's data");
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

    /**
     * Does the device's part of DownloadManager, which Robolectric only records: fetches each
     * pending request's URL into its destination, then broadcasts its completion. Returns how many
     * it completed.
     */
    static int completeDownloads(Context context) throws IOException {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(manager);
        int done = 0;
        for (long id = 0, seen = 0; seen < shadow.getRequestCount(); id++) {
            DownloadManager.Request request = shadow.getRequest(id);
            if (request == null) {
                continue;
            }
            seen++;
            ShadowDownloadManager.ShadowRequest pending = shadowOf(request);
            if (pending.getStatus() == DownloadManager.STATUS_SUCCESSFUL) {
                continue;
            }
            File target = new File(pending.getDestination().getPath());
            target.getParentFile().mkdirs();
            try (InputStream in = new URL(pending.getUri().toString()).openStream()) {
                Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            pending.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            done++;
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done;
    }

    /** The list's row at position, once the main looper has laid it out. */
    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each user row of the list as "Full Name @username". */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_username)).getText());
        }
        return rows;
    }

    /** The intent opens lena.hart's page (FeedStoryTv) with the extras a list row sends. */
    static void assertOpensLenasPage(Intent page, int position) {
        assertEquals(FeedStoryTv.class.getName(), page.getComponent().getClassName());
        assertEquals(position, page.getIntExtra("position", -1));
        assertEquals("1002", page.getStringExtra("USER_ID"));
        assertEquals("lena.hart", page.getStringExtra("USER_NAME"));
        assertEquals("Lena Hart", page.getStringExtra("user_FULLNAME"));
        assertEquals(MEDIA + "pic_lena.jpg", page.getStringExtra("profile_pic"));
    }

    /** A finger on the grid's item at position; a long press is held past the long-press timeout. */
    public static void touch(RecyclerView grid, int position, boolean longPress) {
        View child = grid.findViewHolderForAdapterPosition(position).itemView;
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A reply as OkHttp hands it to a callback. */
    static Response reply(int code, String body) {
        return reply(code, ResponseBody.create(null, body));
    }

    /** A successful reply whose connection drops while its body is read. */
    static Response droppedReply() {
        Source dropped = new Source() {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                throw new IOException("unexpected end of stream");
            }

            @Override
            public Timeout timeout() {
                return Timeout.NONE;
            }

            @Override
            public void close() {
            }
        };
        return reply(200, ResponseBody.create(null, -1, Okio.buffer(dropped)));
    }

    private static Response reply(int code, ResponseBody body) {
        return new Response.Builder().request(new Request.Builder().url("https://www.instagram.com/").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("").body(body).build();
    }

    /** Runs work on a thread of its own, as OkHttp runs its callbacks, and rethrows what it threw. */
    static void offMainThread(Runnable work) throws InterruptedException {
        RuntimeException[] thrown = new RuntimeException[1];
        Thread thread = new Thread(() -> {
            try {
                work.run();
            } catch (RuntimeException e) {
                thrown[0] = e;
            }
        });
        thread.start();
        thread.join();
        if (thrown[0] != null) {
            throw thrown[0];
        }
    }

    /**
     * Drops the network for the requests that follow: each connects through a proxy that refuses
     * it. Returns the proxy selector to put back with ProxySelector.setDefault.
     */
    static ProxySelector dropNetwork() throws IOException {
        SocketAddress refused;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            refused = closed.getLocalSocketAddress();
        }
        List<Proxy> proxy = Collections.singletonList(new Proxy(Proxy.Type.HTTP, refused));
        return selectProxies(uri -> proxy);
    }

    /**
     * A URL on this machine whose reply breaks off: it sends part of what it promises, then the
     * connection is reset, as when the network drops mid-download.
     */
    static String droppingUrl(String name) throws IOException {
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket socket = server.accept()) {
                    BufferedReader lines = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    for (String line = lines.readLine(); line != null && !line.isEmpty(); line = lines.readLine()) {
                    }
                    socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n" + "x".repeat(2048)).getBytes());
                    socket.getOutputStream().flush();
                    Thread.sleep(300);
                    socket.setSoLinger(true, 0);
                } catch (IOException | InterruptedException e) {
                    return;
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/" + name;
    }

    /**
     * Adds the thread of each connection made from now on to threads. Returns the proxy selector
     * to put back with ProxySelector.setDefault.
     */
    static ProxySelector watchConnections(List<Thread> threads) {
        ProxySelector before = ProxySelector.getDefault();
        return selectProxies(uri -> {
            threads.add(Thread.currentThread());
            return before.select(uri);
        });
    }

    /** Makes select the default proxy selector and returns the one it replaced. */
    private static ProxySelector selectProxies(Function<URI, List<Proxy>> select) {
        ProxySelector before = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return select.apply(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        return before;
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
