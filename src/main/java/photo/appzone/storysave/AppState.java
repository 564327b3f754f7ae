/*
 * A fragment that pages a user's IGTV videos into a three-column grid and downloads a chosen
 * subset. onCreateView reads the user from its arguments, loads the stored cookies and requests
 * the first page. Each reply is parsed off the UI thread into pageItems, which updateIgtvViews
 * then appends to items on the UI thread, while reloadIgtv fetches later pages from the cursor in
 * nextPageToken. A long press toggles selection, and startDownload empties the selection before
 * enqueueing one download per chosen video.
 */
package photo.appzone.storysave;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.appzone.storysave.interfaces.MarkerType;
import photo.appzone.storysave.mydownloads.RecyclerTouchListener;
import photo.appzone.storysave.apputils.MediaFileUtils;

/**
 * IGTV tab of FeedStoryTv: the user's IGTV videos in a grid, a page at a time. Long press selects
 * videos for download.
 */
public class AppState extends Fragment implements MarkerType {

    /**
     * Static, so the selection state is shared by every instance of the fragment and outlives any
     * one of them; startDownload resets both to false.
     */
    static boolean selectionMode, selectionStarted;
    /** Videos asked for per page. */
    static final int PAGE_SIZE = 2;

    String userId, userName, fullName;
    /**
     * In onCreateView, storyList is set to the same list object as cookies, not a copy.
     */
    List<Cookie> cookies, storyList;
    /**
     * nextPageToken is the end_cursor of the last parsed page, or null once has_next_page is false
     * or a page fails to parse; suffix is built once in onCreateView.
     */
    String igtvResponse, response, nextPageToken, suffix;
    ArrayList<MediaItem> items = new ArrayList<>();
    /** The page parsed off the UI thread, added to items by updateIgtvViews. */
    ArrayList<MediaItem> pageItems = new ArrayList<>();
    ArrayList<MediaItem> selectedItems = new ArrayList<>();
    ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * DownloadManager ids, appended by startDownload, one for each enqueued video.
     */
    ArrayList<Long> pendingIds = new ArrayList<>();
    int selectedCount, completedCount, totalCount;
    boolean downloadRequested;
    BroadcastReceiver downloadReceiver;

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter, igtvAdapter;
    View progressView, preloader, loadMoreProgress, emptyView, selectionBar, bottomBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host activity must be FeedStoryTv: this fragment registers itself there as the IGTV
        // listener, and the cast fails under any other host.
        super.onCreate(savedInstanceState);
        ((FeedStoryTv) getActivity()).setIgtvListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_igtv, container, false);
        // The arguments must carry USER_ID, USER_NAME and user_FULLNAME; USER_ID goes into every
        // page query.
        userId = getArguments().getString("USER_ID");
        userName = getArguments().getString("USER_NAME");
        fullName = getArguments().getString("user_FULLNAME");

        recyclerView = view.findViewById(R.id.recycler_view);
        progressView = view.findViewById(R.id.upload_progress);
        // preloader and loadMoreProgress name the same view, as do selectionBar and bottomBar
        // below, so hiding either alias hides both.
        preloader = loadMoreProgress = view.findViewById(R.id.load_more);
        emptyView = view.findViewById(R.id.no_igtv);
        selectionBar = bottomBar = view.findViewById(R.id.rl_download);
        // The save folder from the "path" preference, "Story Saver" when unset, prefixed with " :
        // ".
        suffix = " : " + getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("path", "Story Saver");

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // adapter and igtvAdapter name the same object, so notifying either one redraws this grid.
        adapter = igtvAdapter = new MediaGridAdapter(items, (FeedStoryTv) getActivity(), fullName);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new IgtvSelectionListener(this)));
        recyclerView.addOnScrollListener(new IgtvRefreshTimer(this, layoutManager, 3));
        view.findViewById(R.id.btn_download).setOnClickListener(new StartDownloadClickListener(this));

        // The root view takes focus so that the key listener set on it receives key presses such
        // as back.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new MediaGridBackKeyListener(this));

        // The receiver is built around this fragment and registered through MediaFileUtils before
        // any download can start.
        downloadReceiver = new DownloadCompleteReceiver3(this);
        MediaFileUtils.registerDownloadReceiver(getActivity(), downloadReceiver);

        loadCookies();
        storyList = cookies;
        // When offline, the progress view is hidden and a toast is shown; no request is made, and
        // nothing here retries.
        if (isNetworkAvailable()) {
            loadIgtv();
        } else {
            progressView.setVisibility(View.INVISIBLE);
            Toast.makeText(getActivity(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    /** The signed-in user's session cookies, as the login stored them. */
    private void loadCookies() {
        // The cookie preference file is named from the current user, lower-cased and trimmed, so
        // this lookup and the login's stored name must agree on that form.
        String currentUser = getActivity().getSharedPreferences("CURRENT_USER", Context.MODE_PRIVATE).getString("CURRENT_USER", null);
        SharedPreferences cookiePrefs = getActivity().getSharedPreferences("COOKIE_PREF_" + currentUser.toLowerCase(Locale.getDefault()).trim(), Context.MODE_PRIVATE);
        cookies = new ArrayList<>();
        // With no stored count, the default -1 makes the loop run zero times and leaves cookies
        // empty; entries are read by their index as the key, starting at "0".
        int count = cookiePrefs.getInt("cookie_count", -1);
        for (int i = 0; i < count; i++) {
            cookies.add(Cookie.parse(HttpUrl.get("https://i.instagram.com/"), cookiePrefs.getString(String.valueOf(i), "")));
        }
    }

    private String igtvUrl(String after) {
        // Example: userId "42" and a null after give {"id":"42","first":2,"igtv":true}; with after
        // "X" the object ends ,"after":"X"}. Uri.encode then percent-encodes it for the query
        // string.
        String variables = "{\"id\":\"" + userId + "\",\"first\":" + PAGE_SIZE + ",\"igtv\":true"
                + (after != null ? ",\"after\":\"" + after + "\"" : "") + "}";
        return "https://www.instagram.com/graphql/query/?query_hash=bc78b344a68ed16dd5d7f264681c4c76&variables=" + Uri.encode(variables);
    }

    /** The first page; IgtvResponseCallback hands it to loadIgtvFeed. */
    private void loadIgtv() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Each request builds a fresh client, with a cookie jar that wraps this fragment.
        builder.cookieJar(new LoadedListProvider(this));
        Request.Builder request = new Request.Builder();
        request.url(igtvUrl(null));
        builder.build().newCall(request.build()).enqueue(new IgtvResponseCallback(this));
    }

    /** The page after nextPageToken; FeedResponseCallback hands it to parseResponse. */
    void reloadIgtv(String nextPageToken) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Later pages go through FeedResponseCallback rather than IgtvResponseCallback, and use
        // their own cookie jar that wraps this fragment.
        builder.cookieJar(new DownloadListProvider(this));
        Request.Builder request = new Request.Builder();
        request.url(igtvUrl(nextPageToken));
        builder.build().newCall(request.build()).enqueue(new FeedResponseCallback(this));
    }

    void loadIgtvFeed(String response) {
        parseResponse(response);
    }

    /**
     * Runs off the UI thread: reads one edge_felix_video_timeline page into pageItems, then posts
     * HideProgressRunnable2 to show it. MediaGridAdapter and StoryItemClickListener read each field
     * through the getter noted beside it.
     */
    void parseResponse(String response) {
        // On a parse error, the items read before it stay in page and are still published.
        ArrayList<MediaItem> page = new ArrayList<>();
        try {
            JSONObject timeline = new JSONObject(response).getJSONObject("data").getJSONObject("user").getJSONObject("edge_felix_video_timeline");
            JSONObject pageInfo = timeline.getJSONObject("page_info");
            // Example: has_next_page true with end_cursor "X" stores "X" for reloadIgtv;
            // has_next_page false stores null.
            nextPageToken = pageInfo.getBoolean("has_next_page") ? pageInfo.getString("end_cursor") : null;
            JSONArray edges = timeline.getJSONArray("edges");
            for (int i = 0; i < edges.length(); i++) {
                JSONObject node = edges.getJSONObject(i).getJSONObject("node");
                JSONObject dimensions = node.getJSONObject("dimensions");
                JSONObject owner = node.getJSONObject("owner");
                MediaItem item = new MediaItem();
                item.setFileName(node.getString("id"));                   // media_Title, saved file name
                item.setMediaId(node.getString("id"));                    // media_id
                item.setShortcode(node.getString("shortcode"));           // code_HdUrl
                item.setThumbnailUrl(node.getString("display_url"));      // grid picture
                item.setDisplayUrl(node.getString("display_url"));        // imageUrl
                item.setVideoUrl(node.getString("video_url"));            // video
                item.setHeight(dimensions.getString("height"));           // height
                item.setWidth(dimensions.getString("width"));             // widht
                item.setOriginalHeight(dimensions.getString("height"));   // original_height
                item.setOriginalWidth(dimensions.getString("width"));     // original_width
                item.username = owner.getString("username");              // userName
                item.profilePicUrl = owner.getString("profile_pic_url");  // user_image_url
                item.setTitle(node.optString("title"));                   // text under the picture
                page.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A failed parse also ends paging by clearing the cursor.
            nextPageToken = null;
        }
        // The page is built in a local list and published in one assignment, so the UI thread
        // never reads a half-filled list.
        pageItems = page;
        // When the fragment has no activity, the UI update is skipped, and the next parse replaces
        // pageItems, so this page is never shown.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new HideProgressRunnable2(this));
        }
    }

    /** On the UI thread: adds the parsed page to the grid. */
    void updateIgtvViews() {
        items.addAll(pageItems);
        // Clearing after the append means a second run without a new parse adds nothing.
        pageItems = new ArrayList<>();
        igtvAdapter.notifyDataSetChanged();
        // The empty view shows only while no page has produced any item.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void toggleSelection(int position) {
        MediaItem item = items.get(position);
        // Membership is tested with contains, so it follows MediaItem's equals; selectedIds is
        // kept in step by mediaId, and removal drops the first matching string.
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
            selectedIds.remove(item.getMediaId());
            item.setSelected(false);
        } else {
            selectedItems.add(item);
            selectedIds.add(item.getMediaId());
            item.setSelected(true);
        }
        selectedCount = selectedItems.size();
        adapter.notifyDataSetChanged();
    }

    /** Leaves selection mode and hands every selected video to DownloadManager. */
    void startDownload() {
        // Copied first, because the selection lists are cleared below before the downloads are
        // enqueued.
        ArrayList<MediaItem> list = new ArrayList<>(selectedItems);
        selectionMode = false;
        selectionStarted = false;
        selectionBar.setVisibility(View.GONE);
        selectedItems.clear();
        selectedIds.clear();
        selectedCount = 0;
        for (MediaItem item : items) {
            item.setSelected(false);
        }
        adapter.notifyDataSetChanged();

        completedCount = 0;
        for (MediaItem item : list) {
            // Each video is saved from its video URL under its file name plus .mp4, and the
            // returned id is kept in pendingIds.
            pendingIds.add(MediaFileUtils.enqueueDownload(getActivity(), item.getVideoUrl(), item.getFileName() + ".mp4"));
        }
    }

    /** The batch is done: saved videos now show their saved mark. */
    void onDownloadFinished(Context context, Intent intent) {
        adapter.notifyDataSetChanged();
    }

    boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    boolean isNetworkConnected() {
        // Gives the same result as isNetworkAvailable: true only when there is an active,
        // connected network.
        return isNetworkAvailable();
    }
}
