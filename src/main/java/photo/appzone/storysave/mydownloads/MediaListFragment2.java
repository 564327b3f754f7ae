/*
 * Shows the .mp4 files of the save folder in a three-column grid and offers per-file actions and
 * multi-select deletion. onActivityCreated builds the folder path from the "path" preference under
 * external storage, creates the options adapter, and calls loadMediaFiles. That method lists the
 * folder, formats a size label per file and installs a new MediaAdapter. Tapping a thumbnail opens
 * an options dialog that calls openMedia, repostToInstagram or shareVideo, or opens the delete and
 * info dialogs. mediaItems, selectedItems, actionMode and toolbar are shared fields that the
 * listener and callback classes read and reset.
 */
package photo.appzone.storysave.mydownloads;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import photo.appzone.storysave.R;

public class MediaListFragment2 extends Fragment {
    RecyclerView recyclerView;
    /**
     * Items currently shown; loadMediaFiles replaces the whole list, and every listener indexes it
     * by adapter position.
     */
    public ArrayList<MediaItem> mediaItems;
    /**
     * Absolute folder path: the external storage root plus the folder name stored under "path",
     * which defaults to "Story Saver".
     */
    String savePath;
    SharedPreferences prefs;
    File saveFolder;
    File[] mediaFiles;
    MediaAdapter adapter;
    Toolbar toolbar;
    Animation fadeInAnimation;
    ActionMode actionMode;
    Menu actionMenu;
    ListAdapter optionsAdapter = null;
    /**
     * Order matters, because OptionsClickListener maps dialog indexes 0 to 5 onto play, repost,
     * share, delete, info and cancel in this order.
     */
    final OptionItem[] options = new OptionItem[]{new OptionItem(R.string.play, R.drawable.dl_play), new OptionItem(R.string.repost, R.drawable.dl_repost), new OptionItem(R.string.Share, R.drawable.dl_share), new OptionItem(R.string.delete, R.drawable.dl_delete), new OptionItem(R.string.info, R.drawable.dl_info), new OptionItem(R.string.cancel, R.drawable.dl_cancel)};
    /**
     * Reset to false when the action mode is destroyed.
     */
    boolean multiSelect = false;
    /**
     * Membership is checked with contains and remove against mediaItems entries, so MediaItem
     * equality decides whether an item counts as selected.
     */
    ArrayList<MediaItem> selectedItems = new ArrayList<>();
    /**
     * Built during field initialization with this fragment, so the callback always acts on this
     * instance.
     */
    public ActionMode.Callback actionModeCallback = new ActionModeCallback(this);

    private void initViews(View view) {
    }

    /**
     * Reports installation by whether PackageManager can find the package; a NameNotFoundException
     * means it is not installed.
     */
    private boolean isPackageInstalled(String packagename) {
        try {
            getActivity().getPackageManager().getPackageInfo(packagename, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void initToolbar() {
        // Requires the host activity to be a MediaView; the toolbar belongs to the activity, not
        // to this fragment's layout.
        this.toolbar = ((MediaView) getActivity()).getToolbar();
    }

    private void initAdapter() {
        // A failure while building the adapter is only printed, which leaves optionsAdapter null
        // for the options dialog.
        try {
            this.optionsAdapter = new OptionsAdapter(this, getActivity(), R.layout.dlview, R.id.text1, this.options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.medialist, (ViewGroup) null);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        initToolbar();
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Casting a null activity still gives null, so the fade animation is loaded only while the
        // fragment is attached.
        if (((MediaView) getActivity()) != null) {
            this.fadeInAnimation = AnimationUtils.loadAnimation((MediaView) getActivity(), R.anim.fadein);
        }
        this.prefs = getActivity().getSharedPreferences("pref", 0);
        this.savePath = this.prefs.getString("path", "Story Saver");
        // With no stored preference, the folder becomes the external storage root followed by
        // /Story Saver.
        this.savePath = Environment.getExternalStorageDirectory() + "/" + this.savePath;
        initAdapter();
        loadMediaFiles();
        this.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), this.recyclerView, new SelectionClickListener(this)));
    }

    public void toggleSelection(int position) {
        ActionMode actionMode = this.actionMode;
        // Without an action mode the call does nothing, not even a refresh.
        if (actionMode != null) {
            // An empty list skips the toggle but still updates the title and the list.
            if (!this.mediaItems.isEmpty()) {
                if (this.selectedItems.contains(this.mediaItems.get(position))) {
                    this.selectedItems.remove(this.mediaItems.get(position));
                } else {
                    this.selectedItems.add(this.mediaItems.get(position));
                }
            }
            String title = "";
            // The title shows the selection count, such as "3", and is blank when nothing is
            // selected.
            if (this.selectedItems.size() > 0) {
                title = "" + this.selectedItems.size();
            }
            actionMode.setTitle(title);
            refreshList();
        }
    }

    public void openMedia(String path) {
        Uri imageUri;
        System.out.println("path video :" + path);
        String mimeType = "image/*";
        // Any path containing ".mp4" is treated as video, and every other file is opened as an
        // image.
        if (path.contains(".mp4")) {
            mimeType = "video/*";
        }
        File file = new File(path);
        if (file.exists()) {
            // From API 24 the file is passed as a content URI from this app's FileProvider, whose
            // authority is the package name plus ".provider"; older versions pass a file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);
            } else {
                imageUri = Uri.fromFile(new File(path));
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(33554432);
            intent.setAction("android.intent.action.VIEW");
            intent.setDataAndType(imageUri, mimeType);
            intent.addFlags(1);
            startActivity(intent);
        }
    }

    public void showOptionsDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.notification);
        builder.setTitle(getResources().getString(R.string.app_name)).setAdapter(this.optionsAdapter, new OptionsClickListener(this, position));
        builder.create().show();
    }

    public void repostToInstagram(String path) {
        Uri imageUri;
        // When Instagram is missing, its store page is opened instead and the host activity is
        // finished.
        if (isPackageInstalled("com.instagram.android")) {
            System.out.println("path video :" + path);
            // Non-video files are sent with this type, and paths containing ".mp4" use video/mp4.
            String mimeType = "image/.gif";
            if (path.contains(".mp4")) {
                mimeType = "video/mp4";
            }
            Intent intent = new Intent("android.intent.action.SEND");
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", new File(path));
            } else {
                imageUri = Uri.fromFile(new File(path));
            }
            intent.setType(mimeType);
            intent.putExtra("android.intent.extra.STREAM", imageUri);
            String instagramTitle = getResources().getString(R.string.app_name);
            // Restricting the intent to the Instagram package sends it straight there, without a
            // chooser.
            intent.setPackage("com.instagram.android");
            intent.putExtra("android.intent.extra.TITLE", instagramTitle);
            startActivity(intent);
            return;
        }
        Intent intent2 = new Intent("android.intent.action.VIEW");
        intent2.setData(Uri.parse("market://details?id=com.instagram.android"));
        startActivity(intent2);
        getActivity().finish();
    }

    /**
     * The argument is the path of the file to share; it is sent through a chooser and typed as
     * video/mp4 when the path contains ".mp4".
     */
    public void shareVideo(String thumbnailFolderName) {
        Uri imageUri;
        System.out.println("path video :" + thumbnailFolderName);
        String type = "image/.gif";
        if (thumbnailFolderName.contains(".mp4")) {
            type = "video/mp4";
        }
        String appNameStr = getResources().getString(R.string.app_name);
        Intent videoShare_intent = new Intent("android.intent.action.SEND");
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", new File(thumbnailFolderName));
        } else {
            imageUri = Uri.fromFile(new File(thumbnailFolderName));
        }
        videoShare_intent.setType(type);
        videoShare_intent.putExtra("android.intent.extra.STREAM", imageUri);
        startActivity(Intent.createChooser(videoShare_intent, "Share Video via " + appNameStr));
    }

    /**
     * Rebuilds mediaItems from the folder listing and installs a new adapter and layout manager on
     * each call, so callers need not notify the old adapter.
     */
    public void loadMediaFiles() {
        this.mediaItems = new ArrayList<>();
        this.saveFolder = new File(this.savePath);
        this.mediaFiles = this.saveFolder.listFiles();
        File[] fileArr = this.mediaFiles;
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty.
        if (fileArr != null && fileArr.length > 0) {
            for (int i = 0; i < this.mediaFiles.length; i++) {
                String name = fileArr[i].getName();
                long length_in_kb = fileArr[i].length() / 1024;
                // Size label keeps only the whole part of the value
                String size = "";
                // Example: 5,000,000 bytes is 4882 KB, which is over 1024, so it becomes 4.767 MB
                // and is labelled "4MB". Likewise, 3,000,000,000 bytes reaches 2.79 GB and is
                // labelled "2GB".
                if (((double) length_in_kb) > 1024.0d) {
                    double length_in_mb = ((double) length_in_kb) / 1024.0d;
                    if (length_in_mb > 1024.0d) {
                        size = size + String.valueOf(length_in_mb / 1024.0d).split("\\.")[0] + "GB";
                    } else {
                        size = size + String.valueOf(length_in_mb).split("\\.")[0] + "MB";
                    }
                } else {
                    // Values up to 1024 KB stay in KB, so 1,048,575 bytes is labelled "1023KB".
                    size = size + String.valueOf((double) length_in_kb).split("\\.")[0] + "KB";
                }
                String path = fileArr[i].getAbsolutePath();
                // Only names containing ".mp4" are listed, even though the size and path are
                // computed for every file.
                if (name.contains(".mp4")) {
                    this.mediaItems.add(new MediaItem(name, size, path, null));
                }
            }
        }
        Collections.reverse(this.mediaItems);
        // Reversing selectedItems here changes only its order, not its contents.
        Collections.reverse(this.selectedItems);
        this.adapter = new MediaAdapter();
        this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Does nothing until loadMediaFiles has created the adapter.
     */
    public void refreshList() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {
        @Override
        public int getItemCount() {
            // Reads the outer field on every call, so the count always reflects whichever list
            // mediaItems currently holds.
            return MediaListFragment2.this.mediaItems.size();
        }

        @Override
        public void onBindViewHolder(MediaViewHolder holder, int position) {
            // Glide loads the thumbnail from the file path into the bound view without blocking
            // the bind.
            Glide.with(MediaListFragment2.this.getActivity()).load(MediaListFragment2.this.mediaItems.get(position).getPath()).into(holder.thumbnail);
            // A new listener for this position is attached on every bind, replacing the one a
            // recycled view carried.
            holder.thumbnail.setOnClickListener(new ThumbnailClickListener2(MediaListFragment2.this, position));
            // The overlay is set on every bind because holders are recycled and would otherwise
            // keep an earlier item's state.
            if (!MediaListFragment2.this.selectedItems.contains(MediaListFragment2.this.mediaItems.get(position))) {
                holder.selectionOverlay.setVisibility(View.GONE);
            } else {
                holder.selectionOverlay.setVisibility(View.VISIBLE);
                holder.selectionOverlay.setBackgroundColor(ContextCompat.getColor(MediaListFragment2.this.getActivity(), R.color.list_item_selected_state));
            }
        }

        @Override
        public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mediavid, parent, false));
        }

        public class MediaViewHolder extends RecyclerView.ViewHolder {
            public ImageView mediaIcon;
            RelativeLayout mainLayout;
            public ImageView selectionOverlay;
            public ImageView thumbnail;

            public MediaViewHolder(View itemView) {
                super(itemView);
                this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                this.mediaIcon = (ImageView) itemView.findViewById(R.id.mediaicon);
                this.mainLayout = (RelativeLayout) itemView.findViewById(R.id.mainlay);
                // The view with id thumbnail2 serves as the selection overlay.
                this.selectionOverlay = (ImageView) itemView.findViewById(R.id.thumbnail2);
            }
        }
    }
}
