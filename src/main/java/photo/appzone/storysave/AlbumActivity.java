package photo.appzone.storysave;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.story.adapters.AlbumAdapter;
import app.story.models.StoryItem;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import photo.appzone.storysave.mydownloads.RecyclerTouchListener;
import photo.appzone.storysave.apputils.MediaFileUtils;

/**
 * The items of an album post in a grid. A tap opens an item's viewer; a long press starts
 * selection, and the selected items, or all of them from the menu, are downloaded into the
 * download folder through DownloadManager.
 */
public class AlbumActivity extends AppCompatActivity {
    /**
     * Read by AlbumAdapter at bind time: rows show their check marks while it is set.
     */
    public static boolean selectionMode;

    List<Cookie> cookies;
    AlbumAdapter adapter;
    ArrayList<StoryItem> items = new ArrayList<>();
    ArrayList<Integer> selectedItems = new ArrayList<>();
    ArrayList<String> selectedIds = new ArrayList<>();
    ArrayList<StoryItem> selectedMedia = new ArrayList<>();
    int selectedCount;
    boolean isSelecting;
    boolean downloadFlag;
    boolean menuClicked;
    boolean menuActive;
    /**
     * The code of the post whose page is loaded.
     */
    String pageCursor;
    String fullName, caption, takenAt;

    View selectionBar;
    RecyclerView recyclerView;
    View progressView, retryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        selectionMode = false;
        fullName = getIntent().getStringExtra("full_name");
        caption = getIntent().getStringExtra("caption");
        // taken_at comes in seconds; the tiles show its date as the saved-posts grid does.
        takenAt = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(Long.parseLong(getIntent().getStringExtra("taken_at")) * 1000));
        pageCursor = getIntent().getStringExtra("code_HdUrl");

        ((Toolbar) findViewById(R.id.toolbar)).setTitle(R.string.album);
        findViewById(R.id.more).setOnClickListener(new AlbumMenuClickListener(this));
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new AlbumSelectionListener(this)));
        progressView = findViewById(R.id.progress);
        retryView = findViewById(R.id.retry);
        retryView.setOnClickListener(new AlbumPageClickListener(this));
        selectionBar = findViewById(R.id.selection_bar);
        findViewById(R.id.download_selected).setOnClickListener(new DownloadButtonClickListener(this));

        loadCookies();
        loadPage(pageCursor);
    }

    /**
     * The signed-in user's stored cookies, as the login keeps them.
     */
    void loadCookies() {
        String user = getSharedPreferences("CURRENT_USER", MODE_PRIVATE).getString("CURRENT_USER", "");
        SharedPreferences cookiePrefs = getSharedPreferences("COOKIE_PREF_" + user.toLowerCase(Locale.getDefault()).trim(), MODE_PRIVATE);
        cookies = new ArrayList<>();
        for (int i = 0; i < cookiePrefs.getInt("cookie_count", 0); i++) {
            cookies.add(Cookie.parse(HttpUrl.get("https://www.instagram.com/"), cookiePrefs.getString(String.valueOf(i), "")));
        }
    }

    void loadPage(String code) {
        progressView.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new AlbumDataSource(this)).build();
        Request request = new Request.Builder().url("https://www.instagram.com/p/" + code + "/?__a=1").build();
        client.newCall(request).enqueue(new AlbumResponseCallback(this));
    }

    /**
     * Shows the loaded items, or the retry when there are none.
     */
    void refreshAlbum() {
        progressView.setVisibility(View.GONE);
        retryView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        adapter = new AlbumAdapter(items, this, fullName);
        recyclerView.setAdapter(adapter);
    }

    void toggleSelection(int position) {
        StoryItem item = items.get(position);
        item.setChecked(!item.isChecked());
        if (item.isChecked()) {
            selectedItems.add(position);
            selectedIds.add(item.mediaId());
            selectedMedia.add(item);
        } else {
            selectedItems.remove(Integer.valueOf(position));
            selectedIds.remove(item.mediaId());
            selectedMedia.remove(item);
        }
        selectedCount = selectedMedia.size();
        adapter.notifyItemChanged(position);
    }

    void downloadSelected() {
        for (StoryItem item : selectedMedia) {
            download(item);
        }
        endSelection();
    }

    void startDownload() {
        for (StoryItem item : items) {
            download(item);
        }
        endSelection();
    }

    /**
     * Saves the item as <mediaTitle>.jpg or .mp4 in the "path" folder, "Story Saver" by default.
     */
    void download(StoryItem item) {
        boolean image = item.videoUrl().equalsIgnoreCase(" ");
        MediaFileUtils.enqueueDownload(this, image ? item.imageUrl() : item.videoUrl(), item.mediaTitle() + (image ? ".jpg" : ".mp4"));
    }

    void endSelection() {
        for (StoryItem item : items) {
            item.setChecked(false);
        }
        selectedItems.clear();
        selectedIds.clear();
        selectedMedia.clear();
        selectedCount = 0;
        isSelecting = false;
        selectionMode = false;
        selectionBar.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }
}
