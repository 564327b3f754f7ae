/*
 * Binds HighlightStoryItem objects to the same grid row layout, showing the list in reverse:
 * adapter position p reads items index size-1-p, so the last item appears first. Each bind loads
 * the thumbnail with Glide, shows a play badge when a video URL is present, labels the row with
 * the item's relative time, and picks a check-icon image based on whether a matching file already
 * exists in the download folder. Overlay visibility follows the static selectionMode flag of
 * HeighLightStory_shower, read on every bind. Taps go to HighlightItemClickListener, which applies
 * the same reversal.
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

import com.app.model.HighlightStoryItem;
import photo.appzone.storysave.HeighLightStory_shower;
import photo.appzone.storysave.R;

public class HighlightAdapter extends RecyclerView.Adapter<HighlightAdapter.HighlightViewHolder> {
    /**
     * The adapter's own copy of the list, made in the constructor; the item objects are shared
     * with the caller, but later adds or removals on the caller's list are not seen here.
     */
    ArrayList<HighlightStoryItem> items;
    Context context;
    String fullName;

    public HighlightAdapter(ArrayList<HighlightStoryItem> items, HeighLightStory_shower heightLightStory_shower, String fullName) {
        this.items = new ArrayList(items);
        this.fullName = fullName;
        this.context = heightLightStory_shower;
    }

    public class HighlightViewHolder extends RecyclerView.ViewHolder {
        ImageView mediaImage;
        ImageView playIcon;
        TextView takenAtText;
        ImageView checkIcon;
        RelativeLayout layer;

        public HighlightViewHolder(View itemView) {
            super(itemView);
            mediaImage = itemView.findViewById(R.id.iv_grid_media);
            playIcon = itemView.findViewById(R.id.iv_grid_play);
            takenAtText = itemView.findViewById(R.id.taken_atTv);
            checkIcon = itemView.findViewById(R.id.iv_grid_check);
            layer = itemView.findViewById(R.id.rlgrid_layer);
        }
    }

    @Override
    public HighlightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.populargrid_row, parent, false);
        // Gives each row at least a quarter of the parent's measured height, e.g. 800 px gives 200
        // px; an unmeasured parent gives 0 and no minimum.
        view.setMinimumHeight(parent.getMeasuredHeight() / 4);
        return new HighlightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HighlightViewHolder holder, int position) {
        // Only positions inside the list are bound, which also keeps the reversed index from going
        // negative.
        if (position <= items.size() - 1) {
            String destinationDir = Environment.getExternalStorageDirectory().getPath() + "/Story Saver";
            // Reversed index: with 5 items, position 0 reads index 4 and position 4 reads index 0.
            String filename = items.get(items.size() - 1 - position).mediaTitle();
            String videoFilenameType = filename + ".mp4";
            String imageFilenameType = filename + ".jpg";
            String mediaId = items.get(items.size() - 1 - position).mediaId();
            String userName = items.get(items.size() - 1 - position).userName();
            String urlOfImage = items.get(items.size() - 1 - position).thumbnailUrl();
            // The row label comes from timeAgo(), not from a taken-at field.
            String takenAt = items.get(items.size() - 1 - position).timeAgo();
            boolean checked = items.get(items.size() - 1 - position).isChecked();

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
                // Set in both branches, so a recycled row never keeps an older label.
                holder.takenAtText.setText(takenAt);
            }

            // A videoUrl of exactly one space marks a photo and removes the badge with GONE;
            // videoUrl() is dereferenced directly, so it must not return null.
            if (!items.get(items.size() - 1 - position).videoUrl().equalsIgnoreCase(" ")) {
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
            // overlay and icon both show regardless of saved state.
            if (!HeighLightStory_shower.selectionMode) {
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

            holder.checkIcon.setOnClickListener(new HighlightCheckListener(this));
            holder.layer.setOnClickListener(new HighlightLayerListener(this));
            // The raw adapter position is captured and the listener repeats the size-1-position
            // reversal, so the list size at tap time decides which item opens.
            holder.itemView.setOnClickListener(new HighlightItemClickListener(this, position));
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
