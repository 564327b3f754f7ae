/*
 * Pages through the saved-posts endpoint using the signed-in user's stored cookies. loadFeed
 * queues a request, the reply reaches parseFeed, which builds StoryItem2 objects, and refreshFeed
 * appends them to the grid on the UI thread; nextUrlId carries the paging cursor between these
 * steps. Selection keeps selectedItems, selectedIds and each item's selected flag in step. A
 * download copies the selection and walks it with processItem: videos go straight to
 * downloadMedia, and pictures get a lookup request first. downloadMedia collects the
 * DownloadManager ids in pendingDownloads.
 */
package photo.appzone.storysave;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.story.adapters.StoryAdapter;
import app.story.model.StoryItem2;
import photo.appzone.storysave.mydownloads.RecyclerTouchListener;
import photo.appzone.storysave.apputils.MediaFileUtils;

/**
 * The signed-in user's saved posts in a grid, a page at a time. A long press starts selection;
 * the selected posts download through DownloadManager into the download folder.
 */
public class SavedFeed extends AppCompatActivity {
    /**
     * The first page uses this URL as it is; loadFeed adds ?max_id=<cursor> for each later page.
     */
    static final String SAVED_URL = "https://i.instagram.com/api/v1/feed/saved/";

    /**
     * Static, so it can be read without a SavedFeed reference; onCreate resets it to false for
     * every new screen.
     */
    public static boolean selectionMode;
    /**
     * Static and set true in onCreate, so it is shared by every SavedFeed instance.
     */
    static boolean active;

    /**
     * Filled by loadCookies before the first page is requested.
     */
    List<Cookie> cookies;
    String fullName;
    StoryAdapter adapter;
    /**
     * What the grid shows. feedItems is the page parsed last, added to items on the UI thread.
     */
    ArrayList<StoryItem2> items = new ArrayList<>();
    ArrayList<StoryItem2> feedItems;
    /**
     * max_id of the next page; null when there is none or while a page is loading.
     */
    String nextUrlId;

    RecyclerView contentLayout;
    View loadingView;
    View emptyView;
    /**
     * The spinner under the grid; refreshFeed removes it with GONE once a page has been appended.
     */
    View loadMoreProgress;
    View selectionBar;

    boolean selectionActive;
    ArrayList<StoryItem2> selectedItems = new ArrayList<>();
    /**
     * Parallel to selectedItems: the same posts' media ids, added and removed together.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Kept by toggleSelection with ++ and --, not recounted from the lists.
     */
    int selectedCount;

    boolean downloadRequested;
    boolean downloadFinished;
    boolean menuItemClicked;
    String downloadUrl;
    /**
     * The posts of the running download, and the DownloadManager ids not yet completed.
     */
    ArrayList<StoryItem2> storyList;
    ArrayList<Long> pendingDownloads;
    int downloadCount;
    int totalDownloads;
    String suffix;
    /**
     * Registered in onCreate and also handed to the grid adapter.
     */
    BroadcastReceiver downloadReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_feed);
        active = true;
        // A new screen always starts outside selection mode, whatever the static flag held before.
        selectionMode = false;
        fullName = getIntent().getStringExtra("Full_NAME");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new SavedFeedBackListener(this));
        findViewById(R.id.more).setOnClickListener(new SavedFeedMenuClickListener(this));

        loadingView = findViewById(R.id.loading_view);
        emptyView = findViewById(R.id.empty_view);
        loadMoreProgress = findViewById(R.id.load_more_progress);
        selectionBar = findViewById(R.id.selection_bar);
        findViewById(R.id.download_selected).setOnClickListener(new DownloadClickListener(this));

        // The receiver is created and registered before the adapter is built, because the adapter
        // takes it as an argument.
        downloadReceiver = new DownloadCompleteReceiver(this);
        MediaFileUtils.registerDownloadReceiver(this, downloadReceiver);

        contentLayout = findViewById(R.id.recycler_view);
        // Three columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        contentLayout.setLayoutManager(layoutManager);
        adapter = new StoryAdapter(items, this, fullName, downloadReceiver);
        contentLayout.setAdapter(adapter);
        contentLayout.addOnScrollListener(new FeedLoadMoreListener(this, layoutManager, 4));
        contentLayout.addOnItemTouchListener(new RecyclerTouchListener(this, contentLayout, new FeedItemClickListener2(this)));

        // cookies is filled before any request is queued, including this first page, whose null
        // max_id asks for the start of the feed.
        loadCookies();
        loadFeed(null);
    }

    /**
     * The signed-in user's cookies, stored by the login under COOKIE_PREF_<user>.
     */
    private void loadCookies() {
        String user = getSharedPreferences("CURRENT_USER", MODE_PRIVATE).getString("CURRENT_USER", "");
        // The user name is lowercased and trimmed, so " User1" and "user1" both open
        // COOKIE_PREF_user1.
        SharedPreferences cookiePrefs = getSharedPreferences("COOKIE_PREF_" + user.toLowerCase(Locale.getDefault()).trim(), MODE_PRIVATE);
        cookies = new ArrayList<>();
        // A missing cookie_count gives -1, so the loop does not run and cookies stays empty; with
        // 3, it reads keys "0", "1" and "2".
        int count = cookiePrefs.getInt("cookie_count", -1);
        for (int i = 0; i < count; i++) {
            try {
                // Each cookie string is parsed against the i.instagram.com URL, which supplies its
                // default domain.
                cookies.add(Cookie.parse(HttpUrl.get(new URL("https://i.instagram.com/")), cookiePrefs.getString(String.valueOf(i), "")));
            } catch (MalformedURLException e) {
                // The URL is constant, so this only logs, and the loop goes on with the next
                // index.
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests one page; maxId null asks for the first.
     */
    void loadFeed(String maxId) {
        // Cleared first; parseFeed sets it again from the reply, and it stays null if that reply
        // can't be parsed.
        nextUrlId = null;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new SavedFeedHeaderInterceptor(this));
        builder.cookieJar(new FeedDataProvider(this));
        Request.Builder request = new Request.Builder();
        // Example: maxId "abc" gives SAVED_URL + "?max_id=abc"; Uri.encode escapes characters such
        // as = or /.
        request.url(maxId == null ? SAVED_URL : SAVED_URL + "?max_id=" + Uri.encode(maxId));
        // A fresh client per page. enqueue returns at once, and OkHttp answers
        // SavedFeedReloadCallback on its own thread.
        builder.build().newCall(request.build()).enqueue(new SavedFeedReloadCallback(this));
    }

    /**
     * Runs on the network thread: reads items[].media into feedItems, then posts the refresh.
     */
    void parseFeed(String response) {
        try {
            // Any missing key or wrong type throws, and the whole page is dropped: feedItems keeps
            // its old value and no refresh is posted.
            JSONObject root = new JSONObject(response);
            JSONArray list = root.getJSONArray("items");
            ArrayList<StoryItem2> page = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                page.add(parseMedia(list.getJSONObject(i).getJSONObject("media")));
            }
            // Assigned only after every item has parsed, so refreshFeed only gets a complete page.
            feedItems = page;
            // If more_available is false or missing, the cursor becomes null and paging ends;
            // otherwise next_max_id becomes the cursor for the next loadFeed.
            nextUrlId = root.optBoolean("more_available") ? root.getString("next_max_id") : null;
            // The refresh touches the adapter and views, so it has to run on the UI thread.
            runOnUiThread(new SavedFeedRefreshRunnable(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps one media object to a StoryItem2; a missing required key throws, which drops the page
     * in parseFeed.
     */
    private StoryItem2 parseMedia(JSONObject media) throws JSONException {
        StoryItem2 item = new StoryItem2();
        item.setMediaId(media.getString("id"));
        // The title is also the media id, so downloaded files are named by id.
        item.setMediaTitle(media.getString("id"));
        item.setShortcode(media.getString("code"));
        int type = media.getInt("media_type");
        // media_type 8 maps to album, 2 to video and any other value to image; isVideo is true
        // only for 2.
        item.setMediaType(type == 8 ? "album" : type == 2 ? "video" : "image");
        item.setVideo(type == 2);
        // An album shows its first item.
        JSONObject shown = type == 8 ? media.getJSONArray("carousel_media").getJSONObject(0) : media;
        // Candidates come largest first.
        JSONArray candidates = shown.getJSONObject("image_versions2").getJSONArray("candidates");
        JSONObject largest = candidates.getJSONObject(0);
        // With three candidates, url, height and width come from index 0 and the thumbnail from
        // index 2; with only one, both URLs are the same.
        item.setUrl(largest.getString("url"));
        item.setHeight(String.valueOf(largest.getInt("height")));
        item.setWidth(String.valueOf(largest.getInt("width")));
        item.setThumbnailUrl(candidates.getJSONObject(candidates.length() - 1).getString("url"));
        // For an album, the original size is that of its first item, not of the album object.
        item.setOriginalHeight(String.valueOf(shown.getInt("original_height")));
        item.setOriginalWidth(String.valueOf(shown.getInt("original_width")));
        if (type == 2) {
            // The video URL is the first entry of video_versions on media itself.
            item.setVideoUrl(media.getJSONArray("video_versions").getJSONObject(0).getString("url"));
        }
        JSONObject user = media.getJSONObject("user");
        item.setUserId(user.getString("pk"));
        item.setUserName(user.getString("username"));
        item.setUserImageUrl(user.getString("profile_pic_url"));
        long takenAt = media.getLong("taken_at");
        item.setTakenAt(String.valueOf(takenAt));
        // taken_at is in seconds; multiplying by 1000 gives the milliseconds Date expects,
        // formatted for the device locale.
        item.setDisplayTime(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(takenAt * 1000)));
        // A null caption gives an empty string instead of throwing.
        item.setCaption(media.isNull("caption") ? "" : media.getJSONObject("caption").getString("text"));
        return item;
    }

    void refreshFeed() {
        // Appends, so pages already shown stay, and the full refresh redraws every cell.
        items.addAll(feedItems);
        adapter.notifyDataSetChanged();
        loadMoreProgress.setVisibility(View.GONE);
    }

    /**
     * The item's own selected flag picks the branch, and the lists and counter follow it. Example:
     * with nothing selected, one tap adds the id and item, sets the flag, and makes the count 1; a
     * second tap returns it to 0.
     */
    void toggleSelection(int position) {
        StoryItem2 item = items.get(position);
        if (item.isSelected()) {
            selectedIds.remove(item.getMediaId());
            selectedItems.remove(item);
            item.setSelected(false);
            selectedCount--;
        } else {
            selectedIds.add(item.getMediaId());
            selectedItems.add(item);
            item.setSelected(true);
            selectedCount++;
        }
        // Only the tapped cell is redrawn.
        adapter.notifyItemChanged(position);
    }

    /**
     * Downloads the selected posts one after another, each after its full-size lookup.
     */
    void startDownload() {
        // Copied, so changes to the selection while the download runs do not alter the list being
        // walked.
        storyList = new ArrayList<>(selectedItems);
        // Each run starts with a new id list and a counter at zero.
        pendingDownloads = new ArrayList<>();
        downloadCount = 0;
        processItem(storyList, 0);
    }

    void processItem(ArrayList list, int index) {
        // Past the last index the walk ends; an empty selection returns here at once.
        if (index >= list.size()) {
            return;
        }
        StoryItem2 item = (StoryItem2) list.get(index);
        // The lookup only gives pictures, so a video is fetched as it is.
        if (item.isVideo()) {
            downloadMedia(item.getVideoUrl(), item.getMediaTitle());
            // A video moves straight on to the next index within the same call chain.
            processItem(list, index + 1);
            return;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new SavedFeedHeaderInterceptor(this));
        builder.cookieJar(new SavedFeedCookieJar(this));
        Request.Builder request = new Request.Builder();
        request.url("https://www.instagram.com/p/" + item.getShortcode() + "/?__a=1");
        // The callback gets the grid image URL, the title, the list and the index, so the walk's
        // state travels with the request.
        builder.build().newCall(request.build()).enqueue(new FeedMediaCallback(this, item.getUrl(), item.getMediaTitle(), list, index));
    }

    /**
     * Hands one file to DownloadManager, named as the viewers name it: <name>.jpg or <name>.mp4.
     */
    void downloadMedia(String url, String name) {
        // The folder comes from the "path" preference, and is "Story Saver" when that is unset.
        String folderName = getSharedPreferences("pref", MODE_PRIVATE).getString("path", "Story Saver");
        // Only the URL path is checked, so a query string has no effect: ".../a.mp4?x=1" gives
        // ".mp4", and anything else gives ".jpg".
        String extension = Uri.parse(url).getPath().endsWith(".mp4") ? ".mp4" : ".jpg";
        suffix = " : " + Environment.getExternalStorageDirectory() + "/" + folderName;
        // The id returned for each queued file is kept in pendingDownloads.
        pendingDownloads.add(MediaFileUtils.enqueueDownload(this, url, name + extension));
    }

    /**
     * Called once every file of the running download has completed; the grid then marks them saved.
     */
    void handleDownloadComplete(Context context, Intent intent) {
        downloadFinished = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 with its first permission granted starts the download; a denial or
        // an empty result does nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, getResources().getString(R.string.start_downloading), Toast.LENGTH_SHORT).show();
            startDownload();
        }
    }

    public boolean isNetworkAvailable() {
        // With no active network the info is null, which counts as offline.
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
