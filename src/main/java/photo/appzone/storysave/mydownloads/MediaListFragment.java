/*
 * Picture grid for the downloads screen. It lists image files from the save folder named by the
 * "path" preference under external storage and shows them as Glide thumbnails in a three-column
 * grid, with per-item options and multi-select. onCreateView builds the view and takes the toolbar
 * from the MediaView host; onActivityCreated then resolves the folder, prepares the dialog adapter
 * and fills the grid through loadMedia. Selection state lives in actionMode, selectedItems and
 * mediaItems. MultiSelectCallback and the click listeners change these fields directly, and
 * refreshAdapter pushes the result back to the grid.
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
import android.widget.ImageView;
import android.widget.ListAdapter;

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

public class MediaListFragment extends Fragment{

    RecyclerView recyclerView;
    String savePath;


    File directory;
    File[] files;
    MediaAdapter adapter;
    SharedPreferences preferences;
    Toolbar toolbar;
    ActionMode actionMode;
    Menu actionMenu;
    ListAdapter dialogAdapter = null;

    /**
     * The dialog passes the tapped row's index in this array to OptionSelectedListener, so the
     * order here defines what each index means.
     */
    final OptionItem[] options = new OptionItem[] {
            new OptionItem(R.string.open, R.drawable.dl_open),
            new OptionItem(R.string.repost, R.drawable.dl_repost),
            new OptionItem(R.string.Share, R.drawable.dl_share),
            new OptionItem(R.string.delete, R.drawable.dl_delete),
            new OptionItem(R.string.info, R.drawable.dl_info),
            new OptionItem(R.string.cancel, R.drawable.dl_cancel)
    };
    boolean selectionActive = false;
    ArrayList<MediaItem> selectedItems = new ArrayList<MediaItem>();
    public ArrayList<MediaItem> mediaItems;
    /**
     * Built with this fragment so the callback can reset the selection fields when the action mode
     * closes.
     */
    public ActionMode.Callback actionModeCallback = new MultiSelectCallback(this);



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.medialist, null);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        initToolbar();
        setupViews(v);
        // Three columns with 10 px spacing and outer edges, matching the three-span
        // GridLayoutManager set in loadMedia.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, true));
        return v;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Mode 0 is private. The folder name defaults to "Story Saver" and is resolved under the
        // external storage root.
        preferences =  getActivity().getSharedPreferences("pref", 0);
        savePath = preferences.getString("path", "Story Saver");
        savePath = Environment.getExternalStorageDirectory() + "/" + savePath;
        // This must run before any item tap, since showOptionsDialog hands dialogAdapter to the
        // dialog.
        initAdapter();
        // loadMedia and the touch listener below use recyclerView, so the view from onCreateView(...) must
        // already exist.
        loadMedia();
        //recycler item click listener
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ItemClickListener(this)));


    }
    public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

        @Override
        public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_card, parent, false);
            return new MediaViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MediaViewHolder holder, final int position) {
            //load the image
            Glide
                    .with(MediaListFragment.this.getActivity())
                    .load(mediaItems.get(position).getPath())
                    .into(holder.thumbnail);
            //set onclick
            holder.thumbnail.setOnClickListener(new ThumbnailClickListener(MediaListFragment.this, position));
            // Selected cells show a tinted overlay. The others hide it with GONE so a recycled
            // holder loses any earlier overlay.
            if (selectedItems.contains(mediaItems.get(position))) {
                holder.selectedOverlay.setVisibility(View.VISIBLE);
                holder.selectedOverlay.setBackgroundColor(ContextCompat.getColor(MediaListFragment.this.getActivity(),R.color.list_item_selected_state));
            } else {
                holder.selectedOverlay.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mediaItems.size();
        }

        public class MediaViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public ImageView selectedOverlay;
            public MediaViewHolder(View view) {
                super(view);
                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                selectedOverlay = (ImageView) view.findViewById(R.id.thumbnail2);
            }
        }
    }

    private void setupViews(View v) {
    }

    /**
     * Asks the package manager for the package; a NameNotFoundException means it is not installed.
     */
    private boolean isPackageInstalled(String packagename) {
        try {
            getActivity().getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void initToolbar(){
        // The cast requires the host activity to be MediaView, and its toolbar is expected to
        // exist already.
        toolbar = ((MediaView) getActivity()).getToolbar();
    }

    private void initAdapter() {
        try {
            // If construction throws, the exception is printed and dialogAdapter stays null.
            dialogAdapter = new OptionAdapter(this, getActivity(), R.layout.dlview, R.id.text1, options);
        } catch (Exception e)  {
            e.printStackTrace();
        }
    }

    public void toggleSelection(int pos) {

        // Does nothing unless an action mode is running. Calling it twice with the same position
        // adds and then removes the item.
        if (actionMode != null) {
            if (selectedItems.contains(mediaItems.get(pos)))
                selectedItems.remove(mediaItems.get(pos));
            else
                selectedItems.add(mediaItems.get(pos));

            String s = "";

            // The title shows the selection count, for example "3", or is blank once nothing is
            // selected.
            if (selectedItems.size() > 0)
            {
                s += selectedItems.size();
                actionMode.setTitle(s);
            }
            else
                actionMode.setTitle(s);

            // Rebinds all cells so the overlays match selectedItems.
            refreshAdapter();

        }

    }

    public void openFile(String filename) {
        System.out.println("path video :" + filename);
        String type = "image/*";
        // The type comes from the name: any path containing ".mp4" opens as video, and everything
        // else opens as an image.
        if (filename.contains(".mp4"))
        {
            type = "video/*";

        }

        File newFile = new File(filename);
        if (newFile.exists()) {
            Uri contentUri = null;
            if (Build.VERSION.SDK_INT >= 24) {
                String app_id = getActivity().getPackageName();
                contentUri = FileProvider.getUriForFile(getActivity(), app_id + ".provider", newFile);
            } else {
                contentUri = Uri.fromFile(new File(filename));
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(contentUri, type);
            // Lets the viewing app read the content URI. If the file does not exist, no activity
            // is started.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
    }

    public void showOptionsDialog(final int index) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setIcon(R.drawable.notification);
        // Rows come from dialogAdapter, and the listener is given index so the chosen option
        // applies to that grid item.
        dialogBuilder.setTitle(getResources().getString(R.string.app_name)).setAdapter(dialogAdapter,
                new OptionSelectedListener(this, index)
        );
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    public void shareToInstagram(String filename) {
        // If the target package is installed, the share goes straight to it. Otherwise its store
        // page is opened and this activity finishes.
        if (isPackageInstalled("com.instagram.android")) {
            System.out.println("path video :" + filename);
            String type = "image/*";
            if (filename.contains(".mp4")) {
                type = "video/mp4";
            }

            Intent share = new Intent(Intent.ACTION_SEND);
            Uri contentUri = null;

            if (Build.VERSION.SDK_INT >= 24) {
                String app_id = getActivity().getPackageName();
                contentUri = FileProvider.getUriForFile(getActivity(), app_id + ".provider", new File(filename));
            } else {
                contentUri = Uri.fromFile(new File(filename));
            }

            share.setType(type);
            share.putExtra(Intent.EXTRA_STREAM, contentUri);
            String TitleTshare = getResources().getString(R.string.app_name);
            // Restricting the intent to one package delivers it there without a chooser.
            share.setPackage( "com.instagram.android");
            share.putExtra(Intent.EXTRA_TITLE, TitleTshare);
            startActivity(share);
        } else {
            Intent localIntent = new Intent("android.intent.action.VIEW");
            Uri localUri = Uri.parse("market://details?id=com.instagram.android");
            localIntent.setData(localUri);
            startActivity(localIntent);
            getActivity().finish();
        }
    }

    public void shareVideo(String filename) {
        System.out.println("path video :" + filename);
        String type = "image/*";
        if (filename.contains(".mp4")) {
            type = "video/mp4";
        }

        Intent share = new Intent(Intent.ACTION_SEND);
        Uri contentUri = null;

        if (Build.VERSION.SDK_INT >= 24) {
            String app_id = getActivity().getPackageName();
            contentUri = FileProvider.getUriForFile(getActivity(), app_id + ".provider", new File(filename));
        } else {
            contentUri = Uri.fromFile(new File(filename));
        }

        share.setType(type);
        share.putExtra(Intent.EXTRA_STREAM, contentUri);
        String TitleTshare = getResources().getString(R.string.app_name);
        // Wrapped in a chooser so the user picks the receiving app each time.
        startActivity(Intent.createChooser(share, "Share Video via " + TitleTshare));

    }

    public void loadMedia() {
        // The list is rebuilt from scratch on each call, and so are the adapter and layout manager
        // below.
        mediaItems = new ArrayList<>();
        directory = new File(savePath);
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty. The order it returns is not defined.
        files = directory.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                String name = files[i].getName();
                // The size is counted in whole KB and then scaled. For 5,000,000 bytes, m is 4882,
                // and 4882/1024.0 is about 4.77; the digits before the dot give "4MB". Only values
                // above 1024 move up to the next unit.
                long m = files[i].length() / 1024L;

                String size;
                double number;
                if (m > 1024) {
                    number = m / 1024.0;
                    if (number > 1024) {
                        number = number / 1024;
                        String[] newsItems = String.valueOf(number).split("\\.");
                        size = "" + newsItems[0] + "GB";
                    } else {
                        String[] newsItems = String.valueOf(number).split("\\.");
                        size = "" + newsItems[0] + "MB";
                    }
                } else {
                    // A long has no dot, so the split keeps the whole number.
                    String[] newsItems = String.valueOf(m).split("\\.");
                    size = "" + newsItems[0] + "KB";
                }

                String path = files[i].getAbsolutePath();
                // Only names containing .png, .jpg or .jpeg are listed, although a size is
                // computed for every file.
                if ( name.contains(".png") || name.contains(".jpg") || name.contains(".jpeg"))
                    mediaItems.add(new MediaItem(name, size, path, null));
            }
        }
        Collections.reverse(mediaItems);
        Collections.reverse(selectedItems);
        adapter = new MediaAdapter();
        // Three spans, matching the decoration's column count.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void refreshAdapter() {
        // Skipped while no adapter exists yet.
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
