/*
 * Once its view is created, sends two requests for one user: the current story reel, answered by
 * StoriesResponseCallback and shown by onStoriesLoaded, and the highlight list, answered by
 * StoryFeedCallback and shown by reload. Those requests and the later downloads use the session
 * cookies that loadCookies reads from preferences. Selection toggles stories in selectedItems and
 * selectedIds. startDownload copies that list before leaving selection mode, and downloadNext then
 * walks the copy, one lookup request per item. FeedStoryTv holds the fragment as its story
 * listener.
 */
package photo.appzone.storysave;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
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

import photo.appzone.storysave.apputils.HorizontalListView;
import photo.appzone.storysave.interfaces.CompletionCallback;
import photo.appzone.storysave.mydownloads.RecyclerTouchListener;
import photo.appzone.storysave.apputils.MediaFileUtils;

/**
 * Story tab of FeedStoryTv: the user's current stories in a grid, with the highlights strip above
 * them. Long press selects stories for download.
 */
public class StoryFragment extends Fragment implements CompletionCallback {

    /**
     * Static, so it is shared with any other StoryFragment and readable without an instance;
     * onComplete clears it.
     */
    static boolean selectionActive;

    String userId, userName, fullName;
    List<Cookie> cookies;
    String response;
    /**
     * onStoriesLoaded sets items to the same list as stories.
     */
    ArrayList<StoryItem> stories, items;
    ArrayList<DownloadInfo> highlights;
    /**
     * selectedItems and selectedIds change together; selectedCount is recounted from selectedItems
     * on every toggle.
     */
    ArrayList<StoryItem> selectedItems = new ArrayList<>();
    ArrayList<String> selectedIds = new ArrayList<>();
    int selectedCount;
    boolean inSelectionMode, isSelecting;
    /** Saved stories are named by their id alone (see StoriesResponseCallback). */
    int idMode = 0;
    /**
     * Starts out as the user name, set in onCreateView.
     */
    String idAffix;
    String downloadUrl;

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    HorizontalListView highlightList;
    /**
     * selectionBar and selectionView are set to the same view.
     */
    View progressView, emptyView, loadingView, selectionBar, selectionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host must be a FeedStoryTv; the fragment registers itself there as the story
        // listener.
        super.onCreate(savedInstanceState);
        ((FeedStoryTv) getActivity()).setStoryListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story, container, false);
        userId = getArguments().getString("USER_ID");
        userName = getArguments().getString("USER_NAME");
        fullName = getArguments().getString("user_FULLNAME");
        idAffix = userName;

        highlightList = view.findViewById(R.id.highlight_list);
        recyclerView = view.findViewById(R.id.recycler_view);
        progressView = view.findViewById(R.id.upload_progress);
        emptyView = view.findViewById(R.id.no_story);
        loadingView = view.findViewById(R.id.highlight_progress);
        selectionBar = selectionView = view.findViewById(R.id.rl_download);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new StoryItemClickHandler(this)));
        view.findViewById(R.id.btn_download).setOnClickListener(new DownloadClickListener2(this));

        // The root view takes focus so that its key listener receives the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new BackPressKeyListener(this));

        loadCookies();
        // Offline, neither request is sent: both spinners are hidden, a toast is shown, and the
        // grid gets no adapter.
        if (isNetworkAvailable()) {
            loadStories();
            loadHighlights();
        } else {
            progressView.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.INVISIBLE);
            Toast.makeText(getActivity(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    /** The signed-in user's session cookies, as the login stored them. */
    private void loadCookies() {
        String currentUser = getActivity().getSharedPreferences("CURRENT_USER", Context.MODE_PRIVATE).getString("CURRENT_USER", null);
        // Example: "User1" is lowercased to "user1", which opens the prefs file COOKIE_PREF_user1.
        SharedPreferences cookiePrefs = getActivity().getSharedPreferences("COOKIE_PREF_" + currentUser.toLowerCase(Locale.getDefault()).trim(), Context.MODE_PRIVATE);
        cookies = new ArrayList<>();
        // A missing cookie_count gives -1 and an empty list; otherwise keys "0" to count-1 are
        // parsed against the i.instagram.com URL.
        int count = cookiePrefs.getInt("cookie_count", -1);
        for (int i = 0; i < count; i++) {
            cookies.add(Cookie.parse(HttpUrl.get("https://i.instagram.com/"), cookiePrefs.getString(String.valueOf(i), "")));
        }
    }

    private void loadStories() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new HeaderInterceptor(this));
        builder.cookieJar(new CookieJarImpl(this));
        Request.Builder request = new Request.Builder();
        // The variables JSON names this user's id as the only reel to fetch, and is URL-encoded as
        // a whole. Example: id 42 gives {"reel_ids":["42"],"precomposed_overlay":false}.
        request.url("https://www.instagram.com/graphql/query/?query_hash=de8017ee0a7c9c45ec4260733d81ea31&variables="
                + Uri.encode("{\"reel_ids\":[\"" + userId + "\"],\"precomposed_overlay\":false}"));
        // The reply is handled off the UI thread by StoriesResponseCallback.
        builder.build().newCall(request.build()).enqueue(new StoriesResponseCallback(this));
    }

    private void loadHighlights() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new UserAgentInterceptor(this));
        builder.cookieJar(new CookieStore(this));
        Request.Builder request = new Request.Builder();
        // The same query endpoint, with a variables object asking for this user's highlight reels;
        // this request has its own interceptor and cookie jar classes.
        request.url("https://www.instagram.com/graphql/query/?query_hash=c9100bf9110dd6361671f113dd02e7d6&variables="
                + Uri.encode("{\"user_id\":\"" + userId + "\",\"include_highlight_reels\":true}"));
        builder.build().newCall(request.build()).enqueue(new StoryFeedCallback(this));
    }

    /** Called on the UI thread once stories holds the parsed reel. */
    void onStoriesLoaded() {
        // items now points to the same list as stories, so onComplete's reset loop clears the
        // flags on the stories shown.
        items = stories;
        // A new adapter on each call, bound to the host FeedStoryTv.
        adapter = new StoryGridAdapter2(stories, (FeedStoryTv) getActivity(), fullName);
        recyclerView.setAdapter(adapter);
        // The empty view is only shown here; nothing in this method hides it again.
        if (stories.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /** Called on the UI thread once highlights holds the user's highlight list. */
    void reload() {
        loadingView.setVisibility(View.INVISIBLE);
        // highlights may still be null, and getActivity() is null once the fragment is detached,
        // for example when the reply arrives after the user has left.
        if (highlights != null && getActivity() != null) {
            highlightList.setAdapter(new StoryGridAdapter(highlights, (FeedStoryTv) getActivity()));
            highlightList.setOnItemClickListener(new HighlightClickListener(this));
        }
    }

    /** The grid shows stories newest first, so adapter position p is stories[size - 1 - p]. */
    void toggleSelection(int position) {
        // Example: with 5 stories, position 0 is stories[4] and position 4 is stories[0].
        StoryItem item = stories.get(stories.size() - 1 - position);
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
            selectedIds.remove(item.getMediaId());
            // The seen flag serves as the selection mark in the grid: set on select, cleared on
            // deselect.
            item.setSeen(false);
        } else {
            selectedItems.add(item);
            selectedIds.add(item.getMediaId());
            item.setSeen(true);
        }
        // The count comes from the list size, and the whole grid is redrawn.
        selectedCount = selectedItems.size();
        adapter.notifyDataSetChanged();
    }

    /** Leaves selection mode and downloads the selected stories one after another. */
    void startDownload() {
        // The copy has to be taken before onComplete, which clears selectedItems; in the other
        // order nothing would be downloaded.
        ArrayList<StoryItem> list = new ArrayList<>(selectedItems);
        onComplete();
        downloadNext(list, 0);
    }

    /**
     * Looks up the full-size source of item index, then DownloadUrlCallback downloads it and asks
     * for the next one. A picture's source is in displayUrl, a video's in videoUrl.
     */
    void downloadNext(ArrayList list, int index) {
        // Stops past the end of the list, and when the fragment is detached, since the later steps
        // need the activity.
        if (index >= list.size() || getActivity() == null) {
            return;
        }
        StoryItem item = (StoryItem) list.get(index);
        // A videoUrl of a single space means the story has no video, so the picture's displayUrl
        // is the URL passed on.
        String url = item.getVideoUrl().equalsIgnoreCase(" ") ? item.getDisplayUrl() : item.getVideoUrl();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new HeaderInterceptor(this));
        builder.cookieJar(new CookieJarCopy(this));
        Request.Builder request = new Request.Builder();
        // The lookup asks the post page for its data by shortcode; the callback gets the chosen
        // URL, the title, the list and the index.
        request.url("https://www.instagram.com/p/" + item.getShortcode() + "/?__a=1");
        builder.build().newCall(request.build()).enqueue(new DownloadUrlCallback(this, url, item.getMediaTitle(), list, index));
    }

    /** Hands url to DownloadManager, saved as fileName in the download folder. */
    void downloadFile(String url, String fileName) {
        // When the fragment is detached, the file is skipped.
        if (getActivity() == null) {
            return;
        }
        MediaFileUtils.enqueueDownload(getActivity(), url, fileName + (url.contains(".mp4") ? ".mp4" : ".jpg"));
    }

    /** Leaves selection mode; FeedStoryTv calls it when the user switches from this tab. */
    @Override
    public void onComplete() {
        // Also runs before any stories have loaded: items and adapter are null then, and the steps
        // that use them are skipped.
        selectionActive = false;
        inSelectionMode = false;
        selectionBar.setVisibility(View.GONE);
        selectedItems.clear();
        selectedIds.clear();
        selectedCount = 0;
        if (items != null) {
            for (StoryItem item : items) {
                item.setSeen(false);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    boolean isNetworkAvailable() {
        // A null active network means offline; getActivity() is used here, so the fragment must be
        // attached.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * These package-level wrappers return what the fragment's own methods return.
     */
    boolean isOnline() {
        return isNetworkAvailable();
    }

    Activity getHostActivity() {
        return getActivity();
    }

    Resources requireResources() {
        return getResources();
    }

    void showPermissionRationale(String permission) {
        shouldShowRequestPermissionRationale(permission);
    }
}
