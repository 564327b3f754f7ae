/*
 * onCreate reads the extras, wires the grid and buttons, registers the download receiver, loads
 * the cookies and calls showHighlight. showHighlight works out the neighbouring highlights,
 * empties the grid through a new adapter and queues the graphql reel query, which
 * HighlightStoriesCallback reads. Selection lives in selectedItems and selectedIds, which
 * toggleSelection keeps in step and leaveSelection clears. startDownload walks a copy of either
 * the selection or the whole reel through downloadNext, ProfileResponseCallback and downloadFile.
 * HighlightDownloadReceiver reports the finished batch to onDownloadFinished.
 */
package photo.appzone.storysave;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.story.adapters.HighlightAdapter;
import com.app.model.HighlightStoryItem;
import photo.appzone.storysave.mydownloads.RecyclerTouchListener;
import photo.appzone.storysave.apputils.MediaFileUtils;

/**
 * One highlight reel as a grid. Started by the Story tab's highlight strip with extras
 * highlight_id and highlight_title (the highlight shown), full_name (the owner's full name, handed
 * on to the viewers) and highlight_ids / highlight_titles (all of the owner's highlights in strip
 * order, for next and previous).
 */
public class HeighLightStory_shower extends AppCompatActivity {
    /**
     * Static fields outlive the activity, so onCreate resets both flags for each new screen.
     */
    public static boolean selectionMode;
    static boolean selectionStarted;

    /**
     * Replaced by a new list on every showHighlight; showStories must then build a new adapter,
     * since an adapter keeps the list it was given.
     */
    ArrayList<HighlightStoryItem> storyItems = new ArrayList<>();
    HighlightAdapter storyAdapter;
    RecyclerView storyRecycler;
    View loadingView;
    View selectionBar;
    View nextButton;
    View previousButton;
    List<Cookie> cookies;

    /**
     * The highlight on screen; loadStories puts it into the query.
     */
    String highlightId;
    /**
     * Parallel lists in strip order: highlightTitles.get(i) is the title of highlightIds.get(i).
     */
    ArrayList<String> highlightIds;
    ArrayList<String> highlightTitles;
    String fullName;
    /**
     * Indexes into highlightIds of the neighbours; previousStory is below 0 and nextStory is -1
     * when there is none.
     */
    int nextStory;
    int previousStory;

    // uniqueId is the item id alone (idFormat 0); 1 puts idPart before it, anything else after.
    int idFormat;
    String idPart;

    ArrayList<HighlightStoryItem> selectedItems = new ArrayList<>();
    /**
     * Holds the media ids of selectedItems in the same order.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    int selectedCount;

    boolean menuItemClicked;
    boolean downloadRequested;
    boolean downloadComplete;
    boolean downloadFlag;
    String downloadUrl;
    /**
     * One id per queued file, replaced with a new list for each batch.
     */
    ArrayList<Long> downloadIds = new ArrayList<>();
    int completedCount;
    int totalCount;
    /**
     * The folder name in brackets, for example " (Story Saver)" when no folder is set.
     */
    String suffix;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls stay paired.
     */
    HighlightDownloadReceiver downloadReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heigh_light_story_shower);
        selectionMode = false;
        selectionStarted = false;

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both lists can be null when the extras are missing; showHighlight then hides both
        // arrows.
        highlightIds = getIntent().getStringArrayListExtra("highlight_ids");
        highlightTitles = getIntent().getStringArrayListExtra("highlight_titles");
        fullName = getIntent().getStringExtra("full_name");
        String folderName = getSharedPreferences("pref", MODE_PRIVATE).getString("path", "Story Saver");
        suffix = " (" + folderName + ")";

        loadingView = findViewById(R.id.upload_progress);
        selectionBar = findViewById(R.id.selection_bar);
        nextButton = findViewById(R.id.next);
        previousButton = findViewById(R.id.previous);
        storyRecycler = findViewById(R.id.recycler_view);
        // A three-column grid.
        storyRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        storyRecycler.addOnItemTouchListener(new RecyclerTouchListener(this, storyRecycler, new HighlightSelectionListener(this)));

        findViewById(R.id.iv_sort).setOnClickListener(new HighlightSortClickListener(this));
        findViewById(R.id.iv_download).setOnClickListener(new HighlightDownloadClickListener(this));
        findViewById(R.id.btn_download).setOnClickListener(new StartDownloadListener(this));
        nextButton.setOnClickListener(new NextStoryClickListener(this));
        previousButton.setOnClickListener(new PreviousStoryClickListener(this));

        downloadReceiver = new HighlightDownloadReceiver(this);
        MediaFileUtils.registerDownloadReceiver(this, downloadReceiver);

        // Cookies are loaded before showHighlight queues the first request.
        loadCookies();
        showHighlight(getIntent().getStringExtra("highlight_id"), getIntent().getStringExtra("highlight_title"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like back, so it also leaves selection mode first.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Back first leaves selection mode, then the screen. */
    @Override
    public void onBackPressed() {
        if (selectionMode) {
            leaveSelection();
            return;
        }
        super.onBackPressed();
    }

    /** Unticks the selected items and hides the selection bar. */
    void leaveSelection() {
        // Only the selected items are unticked, which is all that were ticked.
        for (HighlightStoryItem item : selectedItems) {
            item.setChecked(false);
        }
        selectedItems.clear();
        selectedIds.clear();
        selectedCount = 0;
        selectionMode = false;
        selectionStarted = false;
        selectionBar.setVisibility(View.GONE);
        storyAdapter.notifyDataSetChanged();
    }

    /** The signed-in user's session cookies, stored by the login as COOKIE_PREF_<user>. */
    private void loadCookies() {
        String currentUser = getSharedPreferences("CURRENT_USER", MODE_PRIVATE).getString("CURRENT_USER", null);
        SharedPreferences cookiePrefs = getSharedPreferences("COOKIE_PREF_" + currentUser.toLowerCase(Locale.getDefault()).trim(), MODE_PRIVATE);
        cookies = new ArrayList<>();
        // With no count stored the default -1 leaves the list empty.
        int count = cookiePrefs.getInt("cookie_count", -1);
        for (int i = 0; i < count; i++) {
            try {
                cookies.add(Cookie.parse(HttpUrl.get(new URL("https://i.instagram.com/")), cookiePrefs.getString(String.valueOf(i), "")));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    /** Shows the highlight's title, empties the grid, sets the neighbours and loads its reel. */
    void showHighlight(String id, String title) {
        highlightId = id;
        setTitle(title);
        // For ids [a, b, c], showing b gives position 1, previous 0 and next 2, while c gives
        // previous 1 and next -1. An unknown id gives position -1, which hides both arrows.
        int position = highlightIds == null ? -1 : highlightIds.indexOf(id);
        previousStory = position - 1;
        // The position >= 0 test comes first, so a null highlightIds never reaches size().
        nextStory = position >= 0 && position + 1 < highlightIds.size() ? position + 1 : -1;
        previousButton.setVisibility(previousStory >= 0 ? View.VISIBLE : View.INVISIBLE);
        nextButton.setVisibility(nextStory >= 0 ? View.VISIBLE : View.INVISIBLE);
        // The grid is about to change, so a selection from the old highlight is dropped.
        if (selectionMode) {
            leaveSelection();
        }
        storyItems = new ArrayList<>();
        // The empty grid is shown at once and filled when the reel arrives.
        showStories();
        loadStories();
    }

    void showNext(int position) {
        // position must be a valid index into both lists, such as nextStory while its button is
        // visible.
        showHighlight(highlightIds.get(position), highlightTitles.get(position));
    }

    void showPrevious(int position) {
        showHighlight(highlightIds.get(position), highlightTitles.get(position));
    }

    /** The reel: graphql query with variables {"highlight_reel_ids":[id]}, read by HighlightStoriesCallback. */
    void loadStories() {
        // The spinner shows until the reel's reply is handled.
        loadingView.setVisibility(View.VISIBLE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new HeaderInterceptor3(this));
        builder.cookieJar(new HighlightDataSource(this));
        // For id "17" this is {"highlight_reel_ids":["17"],"precomposed_overlay":false}, which is
        // URL-encoded before it goes into the query string.
        String variables = "{\"highlight_reel_ids\":[\"" + highlightId + "\"],\"precomposed_overlay\":false}";
        try {
            variables = URLEncoder.encode(variables, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Request.Builder request = new Request.Builder();
        request.url("https://www.instagram.com/graphql/query/?query_hash=45246d3fe16ccc6577e0bd297a5db1ab&variables=" + variables);
        builder.build().newCall(request.build()).enqueue(new HighlightStoriesCallback(this));
    }

    void showStories() {
        // Each call builds a new adapter around the current storyItems.
        storyAdapter = new HighlightAdapter(storyItems, this, fullName);
        storyRecycler.setAdapter(storyAdapter);
    }

    /** position is the grid position; the grid shows storyItems reversed. */
    void toggleSelection(int position) {
        // The grid is reversed, so with 5 items grid position 0 is storyItems index 4 and position
        // 4 is index 0.
        HighlightStoryItem item = storyItems.get(storyItems.size() - 1 - position);
        // remove returns true only when the item was already selected, which makes this a toggle.
        if (selectedItems.remove(item)) {
            selectedIds.remove(item.mediaId());
            item.setChecked(false);
        } else {
            selectedItems.add(item);
            selectedIds.add(item.mediaId());
            item.setChecked(true);
        }
        selectedCount = selectedItems.size();
        // Only the tapped cell is redrawn.
        storyAdapter.notifyItemChanged(position);
    }

    /** Downloads the selected items in selection mode, otherwise the whole reel. */
    void startDownload() {
        downloadIds = new ArrayList<>();
        completedCount = 0;
        // The list is copied before leaveSelection clears selectedItems, which would otherwise
        // empty the batch; the copy also stays fixed if showHighlight replaces storyItems.
        ArrayList items = new ArrayList(selectionMode ? selectedItems : storyItems);
        if (selectionMode) {
            leaveSelection();
        }
        downloadNext(items, 0);
    }

    /**
     * A video is downloaded straight away. For a picture the post lookup (ProfileResponseCallback)
     * picks the full-size URL, with the item's own as the fallback; it then calls downloadFile and
     * the next position.
     */
    void downloadNext(ArrayList items, int position) {
        // An empty batch, or the end of it, simply stops the walk.
        if (position >= items.size()) {
            return;
        }
        HighlightStoryItem item = (HighlightStoryItem) items.get(position);
        // A videoUrl of a single space marks a picture; any other value is downloaded as a video.
        if (!item.videoUrl().equalsIgnoreCase(" ")) {
            downloadFile(item.videoUrl(), item.mediaTitle());
            // Videos continue at once by recursion; pictures continue from the callback.
            downloadNext(items, position + 1);
            return;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new HeaderInterceptor3(this));
        builder.cookieJar(new HighlightListProvider(this));
        Request.Builder request = new Request.Builder();
        request.url("https://www.instagram.com/p/" + item.shortcode() + "/?__a=1");
        // The callback gets items and position so it can carry the walk on after the lookup.
        builder.build().newCall(request.build()).enqueue(new ProfileResponseCallback(this, item.imageUrl(), item.mediaTitle(), items, position));
    }

    /** Queues url with DownloadManager into the download folder as name.mp4 or name.jpg. */
    void downloadFile(String url, String name) {
        // Name "55" with a URL containing ".mp4" saves as 55.mp4; any other URL saves as 55.jpg.
        downloadIds.add(MediaFileUtils.enqueueDownload(this, url, name + (url.contains(".mp4") ? ".mp4" : ".jpg")));
    }

    /** Called by HighlightDownloadReceiver once every queued download is done: saved items show as such. */
    void onDownloadFinished(Context context, Intent intent) {
        // context and intent are not read; the flag is set and the whole grid is redrawn.
        downloadComplete = true;
        storyAdapter.notifyDataSetChanged();
    }

    boolean isNetworkAvailable() {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network this returns false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
