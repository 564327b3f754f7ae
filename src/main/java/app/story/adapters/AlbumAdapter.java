/*
 * Binds a list of StoryItem objects to grid rows in a RecyclerView, one row per item in list
 * order. Each bind loads the thumbnail with Glide, shows a play badge for items that have a video
 * URL, and picks a check-icon image based on whether a matching file already exists in the
 * download folder on external storage. Overlay and icon visibility follow the static selectionMode
 * flag of AlbumActivity, which is read on every bind, so rows must be rebound after that flag
 * changes. Row taps go to AlbumItemClickListener, which reads items, context and fullName from
 * this adapter.
 */
package app.story.adapters;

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

import app.story.models.StoryItem;
import photo.appzone.storysave.AlbumActivity;
import photo.appzone.storysave.R;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    /**
     * The adapter's own copy of the list, made in the constructor; the item objects are shared
     * with the caller, but later adds or removals on the caller's list are not seen here.
     */
    ArrayList<StoryItem> items;
    Context context;
    String fullName;

    public AlbumAdapter(ArrayList<StoryItem> items, AlbumActivity albumActivity, String fullName) {
        this.items = new ArrayList(items);
        this.fullName = fullName;
        this.context = albumActivity;
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView mediaImage;
        ImageView playIcon;
        TextView takenAtText;
        ImageView checkIcon;
        RelativeLayout layer;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            mediaImage = itemView.findViewById(R.id.iv_grid_media);
            playIcon = itemView.findViewById(R.id.iv_grid_play);
            takenAtText = itemView.findViewById(R.id.taken_atTv);
            checkIcon = itemView.findViewById(R.id.iv_grid_check);
            layer = itemView.findViewById(R.id.rlgrid_layer);
        }
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.populargrid_row, parent, false);
        // Gives each row at least a quarter of the parent's measured height, e.g. an 800 px parent
        // gives 200 px rows; before the parent is measured this is 0 and sets no minimum.
        view.setMinimumHeight(parent.getMeasuredHeight() / 4);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        // Binds only positions inside the list; any other position leaves the recycled row as it
        // was.
        if (position <= items.size() - 1) {
            String destinationDir = Environment.getExternalStorageDirectory().getPath() + "/Story Saver";
            String filename = items.get(position).mediaTitle();
            String videoFilenameType = filename + ".mp4";
            String imageFilenameType = filename + ".jpg";
            String mediaId = items.get(position).mediaId();
            String userName = items.get(position).userName();
            String urlOfImage = items.get(position).thumbnailUrl();
            String takenAt = items.get(position).takenAt();
            boolean checked = items.get(position).isChecked();

            // The thumbnail is loaded only for a non-null, non-empty thumbnail URL; otherwise the
            // row's last one is cleared.
            if (urlOfImage != null && !urlOfImage.equalsIgnoreCase("")) {
                Glide.with(context)
                        .load(urlOfImage)
                        .centerCrop()
                        .placeholder(R.drawable.media_bg)
                        .into(holder.mediaImage);
                holder.takenAtText.setText(takenAt);
            } else {
                Glide.with(context).clear(holder.mediaImage);
                // The date text is set in both branches, so a recycled row never keeps the
                // previous item's text.
                holder.takenAtText.setText(takenAt);
            }

            // A videoUrl of exactly one space marks a photo, and GONE removes the badge's space;
            // videoUrl() is dereferenced directly, so it must not return null.
            if (!items.get(position).videoUrl().equalsIgnoreCase(" ")) {
                holder.playIcon.setVisibility(View.VISIBLE);
            } else {
                holder.playIcon.setVisibility(View.GONE);
            }

            // A saved file takes precedence over the selection: done-all icon if saved, otherwise
            // tick when checked, otherwise the empty tick circle.
            if (isAlreadySaved(mediaId, userName)) {
                holder.checkIcon.setImageResource(R.drawable.ic_done_all);
            } else {
                if (checked) {
                    holder.checkIcon.setImageResource(R.drawable.tick);
                } else {
                    holder.checkIcon.setImageResource(R.drawable.tick_circle);
                }
            }

            // INVISIBLE keeps the overlay's layout space outside selection mode; inside it,
            // overlay and icon both show whether or not the item is saved.
            if (!AlbumActivity.selectionMode) {
                holder.layer.setVisibility(View.INVISIBLE);
                holder.checkIcon.setVisibility(View.INVISIBLE);
            } else {
                if (!isAlreadySaved(mediaId, userName)) {
                    holder.layer.setVisibility(View.VISIBLE);
                    holder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.layer.setVisibility(View.VISIBLE);
                    holder.checkIcon.setVisibility(View.VISIBLE);
                }
            }

            holder.checkIcon.setOnClickListener(new AlbumCheckListener(this));
            holder.layer.setOnClickListener(new AlbumLayerListener(this));
            // New listeners are attached on each bind, and the item listener keeps this bind's
            // position as its list index until the row is bound again.
            holder.itemView.setOnClickListener(new AlbumItemClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public boolean isNetworkAvailable() {
        // The string equals Context.CONNECTIVITY_SERVICE; a null active network counts as offline.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.context.getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns true if any of six names exists in the download folder: mediaId, mediaId+userName
     * and userName+mediaId, each with .mp4 and .jpg. For mediaId 123 and userName bob it checks
     * 123.mp4, 123.jpg, 123bob.mp4, 123bob.jpg, bob123.mp4 and bob123.jpg; a null userName is
     * concatenated as the text null.
     */
    public boolean isAlreadySaved(String mediaId, String userName) {
        String destinationDir = Environment.getExternalStorageDirectory().getPath() + "/Story Saver";

        String videoFilenameType = mediaId + ".mp4";
        String imageFilenameType = mediaId + ".jpg";
        File videoObject = new File(destinationDir + "/" + videoFilenameType);
        File imageObject = new File(destinationDir + "/" + imageFilenameType);

        String tempKey = mediaId + userName;
        videoFilenameType = tempKey + ".mp4";
        imageFilenameType = tempKey + ".jpg";
        File videoObjectWithUserName = new File(destinationDir + "/" + videoFilenameType);
        File imageObjectWithUserName = new File(destinationDir + "/" + imageFilenameType);

        tempKey = userName + mediaId;
        videoFilenameType = tempKey + ".mp4";
        imageFilenameType = tempKey + ".jpg";

        File videoObjectWithUserName1 = new File(destinationDir + "/" + videoFilenameType);
        File imageObjectWithUserName1 = new File(destinationDir + "/" + imageFilenameType);

        return videoObject.exists() || imageObject.exists() || videoObjectWithUserName.exists() || imageObjectWithUserName.exists() || videoObjectWithUserName1.exists() || imageObjectWithUserName1.exists();
    }
}
