/*
 * RecyclerView adapter for a grid of story media. Each bind loads the thumbnail with Glide and
 * shows a play icon for video items. It picks a check icon from whether a matching file already
 * exists in the local save folder or the item is selected. The global AppState.selectionMode flag
 * decides whether the overlay and check icon show, and click listeners are attached again on every
 * bind.
 */
package photo.appzone.storysave;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class MediaGridAdapter extends RecyclerView.Adapter<MediaGridAdapter.GridViewHolder> {

    /**
     * getItemCount reads this list's size, so it must not be null.
     */
    ArrayList<MediaItem> items;
    Context context;
    String username;

    /**
     * The FeedStoryTv passed in serves as the context for Glide and for the connectivity lookup.
     */
    public MediaGridAdapter(ArrayList<MediaItem> items, FeedStoryTv context, String username) {
        this.items = items;
        this.username = username;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        // A position past the end of the list skips all binding and leaves the view as it was.
        if (position <= items.size() - 1) {
            String mediaPk = items.get(position).getFileName();
            String username = items.get(position).getUsername();
            String thumbnailUrl = items.get(position).getThumbnailUrl();
            String userId = items.get(position).getExtension();
            boolean isSelected = items.get(position).isSelected();

            // The image load only runs for a non-null, non-empty thumbnail URL. Otherwise the
            // recycled view keeps its previous image.
            if (thumbnailUrl != null && !(thumbnailUrl.equalsIgnoreCase(""))) {
                Glide.with(context).load(thumbnailUrl).centerCrop().placeholder(R.drawable.media_bg).into(holder.mediaImage);
            }
            // A video URL of a single space hides the play icon, and any other value shows it.
            // getVideoUrl() must not return null here.
            if (items.get(position).getVideoUrl().equalsIgnoreCase(" ")) {
                holder.playIcon.setVisibility(View.GONE);
            } else {
                holder.playIcon.setVisibility(View.VISIBLE);
            }
            // The item's username is the second key for the file check. A saved file wins over
            // selection, so a downloaded item shows the done icon even when selected.
            boolean downloaded = isAlreadyDownloaded(mediaPk, username);
            if (downloaded)
                holder.checkIcon.setImageResource(R.drawable.ic_done_all);
            else if (isSelected)
                holder.checkIcon.setImageResource(R.drawable.tick);
            else holder.checkIcon.setImageResource(R.drawable.tick_circle);

            // In selection mode, the overlay and check icon show for every item, downloaded or
            // not. Outside it, both are hidden.
            if (AppState.selectionMode) {
                if (!(isAlreadyDownloaded(mediaPk, username))) {
                    holder.layer.setVisibility(View.VISIBLE);
                    holder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.layer.setVisibility(View.VISIBLE);
                    holder.checkIcon.setVisibility(View.VISIBLE);
                }
            } else {
                holder.layer.setVisibility(View.INVISIBLE);
                holder.checkIcon.setVisibility(View.INVISIBLE);
            }

            // New listener objects are made on each bind, and each holds this adapter.
            holder.checkIcon.setOnClickListener(new NoOpStoryClickListener(this));

            holder.layer.setOnClickListener(new NoOpStoryClickListenerB(this));

            holder.takenAtText.setText(items.get(position).getTitle());
            // The listener keeps the position from bind time, so it stays correct only while the
            // row is rebound after the list changes.
            holder.itemView.setOnClickListener(new StoryItemClickListener(this, position));
        }
    }

    // A saved file may be named after the media key, the second key, or both in either order.
    public boolean isAlreadyDownloaded(String mediaPk, String extension) {
        String mediaPk_extension_jpg,mediaPk_extension_Video,extension_mediaPk_jpg,extension_mediaPk_video;
        // With mediaPk "A" and extension "B", the method checks for A.jpg, A.mp4, AB.jpg, AB.mp4,
        // BA.jpg and BA.mp4 in the "Story Saver" folder at the external storage root.
        String directoryPath = Environment.getExternalStorageDirectory().getPath() + "/Story Saver";
        String filePath_video = mediaPk + ".mp4";
        String filePath_jpg = mediaPk + ".jpg";
        File jpgfile = new File(directoryPath + "/" + filePath_jpg);
        File imagefile = new File(directoryPath + "/" + filePath_video);

        mediaPk_extension_jpg = mediaPk+extension;
        mediaPk_extension_Video = mediaPk_extension_jpg + ".mp4" ;
        mediaPk_extension_jpg = mediaPk_extension_jpg + ".jpg";
        File file_mediaPk_extension_jpg = new File(directoryPath + "/" + mediaPk_extension_jpg);
        File file_mediaPk_extension_video = new File(directoryPath + "/" + mediaPk_extension_Video);

        extension_mediaPk_jpg = extension + mediaPk;
        extension_mediaPk_video = extension_mediaPk_jpg + ".mp4" ;
        extension_mediaPk_jpg = extension_mediaPk_jpg + ".jpg";
        File file_extension_mediaPk_jpg = new File(directoryPath + "/" + extension_mediaPk_jpg);
        File file_extension_mediaPk_video = new File(directoryPath + "/" + extension_mediaPk_video);


        // The result is true as soon as any one of the six files exists.
        if ((imagefile.exists() || jpgfile.exists() || file_mediaPk_extension_jpg.exists() ||
                file_mediaPk_extension_video.exists() || file_extension_mediaPk_video.exists() ||
                file_extension_mediaPk_jpg.exists()))

            return true;
        else
            return false;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.populargrid_row, parent, false);
        // Each row is at least a quarter of the parent's measured height. For example, a 1200 px
        // parent gives 300 px, and an unmeasured parent gives 0.
        listItem.setMinimumHeight(parent.getMeasuredHeight() / 4);
        GridViewHolder popularGridViewHolder = new GridViewHolder(listItem);
        return popularGridViewHolder;
    }

    public boolean isNetworkConnected() {
        // The result is true only when an active network exists and reports itself connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * The holder looks up the thumbnail, play icon, check icon, taken-at text and overlay once, so
     * binds reuse them.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView mediaImage, playIcon, checkIcon;
        TextView takenAtText;

        RelativeLayout layer;
        public GridViewHolder(View itemView) {
            super(itemView);
            mediaImage = itemView.findViewById(R.id.iv_grid_media);
            playIcon = itemView.findViewById(R.id.iv_grid_play);
            takenAtText = itemView.findViewById(R.id.taken_atTv);
            checkIcon = itemView.findViewById(R.id.iv_grid_check);
            layer = itemView.findViewById(R.id.rlgrid_layer);
        }
    }
}
