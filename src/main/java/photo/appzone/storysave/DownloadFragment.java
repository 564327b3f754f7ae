/*
 * Shows one user's posts in a three-column grid, a page at a time, and downloads the posts the
 * user picks. onCreateView reads the user from the arguments and wires the adapter, the touch,
 * scroll and download listeners and the download receiver, then loads the session cookies and
 * queues the first graphql page. parseFeed and showItems append each page to mediaItems and keep
 * its end cursor in nextPageToken for the next fetchFeed. Selection lives in selectedItems and
 * selectedIds, which toggleSelection keeps in step and onAction clears. downloadSelected walks a
 * copy of the selection one post at a time through downloadNext and downloadFile.
 */
package photo.appzone.storysave;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import app.story.model.StoryItem2;
import photo.appzone.storysave.interfaces.ActionCallback;
import photo.appzone.storysave.mydownloads.RecyclerTouchListener;
import photo.appzone.storysave.apputils.MediaFileUtils;

/**
 * Feed tab of FeedStoryTv: the user's posts in a grid, a page at a time. Long press selects posts
 * for download.
 */
public class DownloadFragment extends Fragment implements ActionCallback {

    /**
     * Static, so every instance shares it and it outlives this fragment; onAction sets it back to
     * false.
     */
    static boolean selectionMode;
    /** Posts asked for per page. */
    static final int PAGE_SIZE = 2;

    /**
     * Filled from the fragment arguments in onCreateView; userId goes into every feed query.
     */
    String userId, userName, fullName;
    List<Cookie> cookies;
    /**
     * nextPageToken holds the last page's end cursor, or null when there is no next page or the
     * page failed to parse; messageSuffix is " : " followed by the download folder name from the
     * pref preferences.
     */
    String feedResponse, responseText, nextPageToken, downloadUrl, messageSuffix;
    /** The grid's posts; the paging helpers know the same list as loadedItems. */
    ArrayList<StoryItem2> mediaItems = new ArrayList<>();
    /**
     * The same object as mediaItems, not a copy, so adding through either name shows in the grid.
     */
    ArrayList<StoryItem2> loadedItems = mediaItems;
    ArrayList<StoryItem2> selectedItems = new ArrayList<>();
    /**
     * Holds the media ids of selectedItems in the same order.
     */
    ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * One id per file handed to MediaFileUtils.enqueueDownload.
     */
    ArrayList<Long> downloadIds = new ArrayList<>();
    int selectedCount, receiveCount, totalDownloads;
    boolean selecting, selectMode;
    BroadcastReceiver downloadReceiver;

    RecyclerView recyclerView;
    /**
     * Once onCreateView runs, both name the one MediaGridAdapter2.
     */
    RecyclerView.Adapter adapter, mediaAdapter;
    View loaderView, loadMoreProgress, selectionBar;
    TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host is cast to FeedStoryTv, so this fragment only works inside that activity; any
        // other host makes the cast throw.
        super.onCreate(savedInstanceState);
        ((FeedStoryTv) getActivity()).setFeedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        // The arguments must be set; without them getArguments returns null and this line throws.
        userId = getArguments().getString("USER_ID");
        userName = getArguments().getString("USER_NAME");
        fullName = getArguments().getString("user_FULLNAME");

        recyclerView = view.findViewById(R.id.recycler_view);
        loaderView = view.findViewById(R.id.upload_progress);
        loadMoreProgress = view.findViewById(R.id.load_more);
        messageView = view.findViewById(R.id.tv_message);
        selectionBar = view.findViewById(R.id.rl_download);
        // Read once here, so a later change to the folder preference shows only after the view is
        // rebuilt.
        messageSuffix = " : " + getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("path", "Story Saver");

        // The receiver is created before the adapter because MediaGridAdapter2 is handed it.
        downloadReceiver = new DownloadCompleteReceiver2(this);
        MediaFileUtils.registerDownloadReceiver(getActivity(), downloadReceiver);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shows mediaItems itself, so appending to that list only needs
        // notifyDataSetChanged.
        adapter = mediaAdapter = new MediaGridAdapter2((FeedStoryTv) getActivity(), mediaItems, fullName, downloadReceiver);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new MediaSelectionListener(this)));
        recyclerView.addOnScrollListener(new FeedPaginationListener(this, layoutManager, 3));
        view.findViewById(R.id.btn_download).setOnClickListener(new DownloadClickListener3(this));

        view.setFocusableInTouchMode(true);
        // The root view takes focus so that StoryBackKeyListener receives key events.
        view.requestFocus();
        view.setOnKeyListener(new StoryBackKeyListener(this));

        // Cookies are read before the first request is queued.
        loadCookies();
        if (isNetworkAvailable()) {
            fetchFeed(userId, null);
        } else {
            // Offline, the spinner is hidden and nothing is fetched; no retry is scheduled here.
            loaderView.setVisibility(View.INVISIBLE);
            Toast.makeText(getActivity(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    /** The signed-in user's session cookies, as the login stored them. */
    private void loadCookies() {
        String currentUser = getActivity().getSharedPreferences("CURRENT_USER", Context.MODE_PRIVATE).getString("CURRENT_USER", null);
        SharedPreferences cookiePrefs = getActivity().getSharedPreferences("COOKIE_PREF_" + currentUser.toLowerCase(Locale.getDefault()).trim(), Context.MODE_PRIVATE);
        cookies = new ArrayList<>();
        // Entries are stored as cookie_count plus one string under each index key "0", "1" and so
        // on; with no count stored the default -1 leaves the list empty.
        int count = cookiePrefs.getInt("cookie_count", -1);
        for (int i = 0; i < count; i++) {
            cookies.add(Cookie.parse(HttpUrl.get("https://i.instagram.com/"), cookiePrefs.getString(String.valueOf(i), "")));
        }
    }

    /**
     * Asks for the page of userId's posts after the cursor. The first page (no cursor) goes to
     * FeedResponseCallback2, later pages to FeedCallback.
     */
    void fetchFeed(String userId, String cursor) {
        // For userId "123" with no cursor this builds {"id":"123","first":2}; with cursor "abc" it
        // builds {"id":"123","first":2,"after":"abc"}.
        String variables = "{\"id\":\"" + userId + "\",\"first\":" + PAGE_SIZE
                + (cursor != null ? ",\"after\":\"" + cursor + "\"" : "") + "}";
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The first page and later pages use different interceptor and cookie jar classes.
        builder.addInterceptor(cursor == null ? new CommonHeaderInterceptor(this) : new IgHeaderInterceptor(this));
        builder.cookieJar(cursor == null ? new AppCookieJar(this) : new SessionCookieJar(this));
        Request.Builder request = new Request.Builder();
        // Uri.encode escapes the JSON's braces, quotes and colons for the query string.
        request.url("https://www.instagram.com/graphql/query/?query_hash=e769aa130647d2354c40ea6a439bfc08&variables=" + Uri.encode(variables));
        if (cursor == null) {
            builder.build().newCall(request.build()).enqueue(new FeedResponseCallback2(this));
        } else {
            builder.build().newCall(request.build()).enqueue(new FeedCallback(this));
        }
    }

    /** On the UI thread: the first page. */
    void parseFeed(String response) {
        // Only the first page hides the loading spinner; later pages go through showItems.
        loaderView.setVisibility(View.INVISIBLE);
        readPage(response, mediaItems);
        mediaAdapter.notifyDataSetChanged();
    }

    /** On the UI thread: a later page, read from responseText into list. */
    void showItems(ArrayList<StoryItem2> list) {
        // responseText must already hold the reply body, because this method does not take it as a
        // parameter.
        readPage(responseText, list);
        mediaAdapter.notifyDataSetChanged();
    }

    /** Adds one edge_owner_to_timeline_media page to list and keeps its end cursor. */
    private void readPage(String response, ArrayList<StoryItem2> list) {
        try {
            JSONObject timeline = new JSONObject(response).getJSONObject("data").getJSONObject("user").getJSONObject("edge_owner_to_timeline_media");
            JSONObject pageInfo = timeline.getJSONObject("page_info");
            // When has_next_page is false the token becomes null, which ends paging.
            nextPageToken = pageInfo.getBoolean("has_next_page") ? pageInfo.getString("end_cursor") : null;
            JSONArray edges = timeline.getJSONArray("edges");
            // Edges are appended in reply order after whatever the list already holds.
            for (int i = 0; i < edges.length(); i++) {
                list.add(readPost(edges.getJSONObject(i).getJSONObject("node")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse error keeps the posts read before it but clears the cursor, so no further
            // page is asked for.
            nextPageToken = null;
        }
    }

    private StoryItem2 readPost(JSONObject node) throws JSONException {
        StoryItem2 item = new StoryItem2();
        item.setMediaId(node.getString("id"));
        item.setMediaTitle(node.getString("id"));
        item.setShortcode(node.getString("shortcode"));
        boolean video = node.getBoolean("is_video");
        // A sidecar counts as an album even when is_video is true; otherwise the flag decides, so
        // is_video false with no sidecar gives "image".
        item.setMediaType(node.has("edge_sidecar_to_children") ? "album" : video ? "video" : "image");
        // The video flag comes from is_video even for albums.
        item.setVideo(video);
        item.setUrl(node.getString("display_url"));
        JSONObject dimensions = node.getJSONObject("dimensions");
        // Sizes are kept as strings, each stored as both the current and the original value.
        item.setHeight(dimensions.getString("height"));
        item.setWidth(dimensions.getString("width"));
        item.setOriginalHeight(dimensions.getString("height"));
        item.setOriginalWidth(dimensions.getString("width"));
        // display_resources come smallest first.
        item.setThumbnailUrl(node.getJSONArray("display_resources").getJSONObject(0).getString("src"));
        if (video) {
            // video_url is read only for videos and stays unset for pictures.
            item.setVideoUrl(node.getString("video_url"));
        }
        JSONObject owner = node.getJSONObject("owner");
        item.setUserId(owner.getString("id"));
        item.setUserName(owner.getString("username"));
        item.setUserImageUrl(owner.getString("profile_pic_url"));
        long takenAt = node.getLong("taken_at_timestamp");
        item.setTakenAt(String.valueOf(takenAt));
        // taken_at_timestamp is in seconds and Date wants milliseconds, so 1000000000 becomes
        // 1000000000000; the text uses the device locale and time zone.
        item.setDisplayTime(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(takenAt * 1000)));
        JSONArray captions = node.getJSONObject("edge_media_to_caption").getJSONArray("edges");
        // Only the first caption edge's text is used; no edge gives an empty caption.
        item.setCaption(captions.length() > 0 ? captions.getJSONObject(0).getJSONObject("node").getString("text") : "");
        return item;
    }

    void toggleSelection(int position) {
        // position indexes mediaItems directly, so the grid has to show the posts in list order.
        StoryItem2 item = mediaItems.get(position);
        if (item.isSelected()) {
            selectedItems.remove(item);
            selectedIds.remove(item.getMediaId());
            item.setSelected(false);
        } else {
            selectedItems.add(item);
            selectedIds.add(item.getMediaId());
            item.setSelected(true);
        }
        // The count is read from the list after the change.
        selectedCount = selectedItems.size();
        mediaAdapter.notifyDataSetChanged();
    }

    /** Leaves selection mode and downloads the selected posts one after another. */
    void downloadSelected() {
        // The copy is taken first because onAction clears selectedItems, which would otherwise
        // leave the batch empty.
        ArrayList<StoryItem2> list = new ArrayList<>(selectedItems);
        onAction();
        // receiveCount is reset for each batch.
        receiveCount = 0;
        downloadNext(list, 0);
    }

    /**
     * Downloads post index, then asks for the next one. A picture's full size is looked up first
     * (StoryUrlCallback); the lookup gives only pictures, so a video is fetched as it is.
     */
    void downloadNext(ArrayList list, int index) {
        // The walk stops at the end of the list or once the fragment is detached, because queuing
        // a download needs the activity.
        if (index >= list.size() || getActivity() == null) {
            return;
        }
        StoryItem2 item = (StoryItem2) list.get(index);
        if (item.isVideo()) {
            downloadFile(item.getVideoUrl(), item.getMediaTitle());
            // Videos continue at once by recursion; a picture continues only when StoryUrlCallback
            // answers.
            downloadNext(list, index + 1);
            return;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new HeaderInterceptor2(this));
        builder.cookieJar(new SessionCookieStore(this));
        Request.Builder request = new Request.Builder();
        request.url("https://www.instagram.com/p/" + item.getShortcode() + "/?__a=1");
        // The callback gets the list and index so it can carry the walk on after the lookup.
        builder.build().newCall(request.build()).enqueue(new StoryUrlCallback(this, item.getUrl(), item.getMediaTitle(), list, index));
    }

    /** Hands url to DownloadManager, saved as fileName in the download folder. */
    void downloadFile(String url, String fileName) {
        if (getActivity() == null) {
            return;
        }
        // The extension comes from the URL: ".../a.mp4?x" with name "123" saves as 123.mp4, and
        // any URL without ".mp4" saves as .jpg.
        downloadIds.add(MediaFileUtils.enqueueDownload(getActivity(), url, fileName + (url.contains(".mp4") ? ".mp4" : ".jpg")));
    }

    /** The batch is done: saved posts now show their saved mark. */
    void handleDownloadComplete(Context context, Intent intent) {
        // context and intent are not read; the whole grid is redrawn.
        mediaAdapter.notifyDataSetChanged();
    }

    /** Leaves selection mode; FeedStoryTv calls it when the user switches from this tab. */
    @Override
    public void onAction() {
        // This also resets the static flag, which other instances share.
        selectionMode = false;
        selecting = false;
        selectionBar.setVisibility(View.GONE);
        selectedItems.clear();
        selectedIds.clear();
        selectedCount = 0;
        // Every post is unticked, not only those in selectedItems.
        for (StoryItem2 item : mediaItems) {
            item.setSelected(false);
        }
        mediaAdapter.notifyDataSetChanged();
    }

    boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network this returns false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    Activity getHostActivity() {
        // Returns null once the fragment is detached.
        return getActivity();
    }

    Resources requireResources() {
        return getResources();
    }
}
