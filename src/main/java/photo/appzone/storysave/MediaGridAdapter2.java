/*
 * Binds StoryItem2 entries into grid cells for the FeedStoryTv screen. On each bind it checks
 * external storage for a saved copy of the item's media to choose the check icon. Every bind reads
 * the static DownloadFragment.selectionMode flag, so after that flag changes, visible cells update
 * only when the adapter is notified. The item list is held by reference, and clicks go to listener
 * objects that receive the adapter, plus the row position for the whole-cell listener.
 */
package photo.appzone.storysave;

import android.content.BroadcastReceiver;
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

import app.story.model.StoryItem2;

/**
 * Grid adapter over StoryItem2 items. Each cell shows a thumbnail, a type badge, the taken-at
 * text and a selection mark.
 */
class MediaGridAdapter2 extends RecyclerView.Adapter<MediaGridAdapter2.MediaViewHolder> {
    FeedStoryTv context;
    /**
     * Held by reference; getItemCount and every bind read it directly, so the caller's changes
     * appear only after a notify call.
     */
    ArrayList<StoryItem2> items;
    String username;
    BroadcastReceiver receiver;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, final int position) {
        // The media id and user name are both passed to isAlreadyDownloaded, which combines them
        // into several file names.
        String mediaId = this.items.get(position).getMediaId();
        String string = this.items.get(position).getUserName();
        holder.takenAtText.setVisibility(View.VISIBLE);
        this.items.get(position).isVideo();
        String mediaType = this.items.get(position).getMediaType();
        // Type "video" gets the video badge and "album" the album badge. Any other type hides the
        // badge with GONE.
        if (mediaType.equalsIgnoreCase("video")) {
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.playIcon.setImageResource(R.drawable.video_icon);
        } else if (mediaType.equalsIgnoreCase("album")) {
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.playIcon.setImageResource(R.drawable.album_icon);
        } else {
            holder.playIcon.setVisibility(View.GONE);
        }
        if (this.items.get(position).isSelected()) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        // A saved file takes precedence over selection: a downloaded item shows the double check
        // even when it is also selected.
        boolean selected = this.items.get(position).isSelected();
        if (isAlreadyDownloaded(mediaId, string)) {
            holder.checkIcon.setImageResource(R.drawable.ic_done_all);
        } else if (selected) {
            holder.checkIcon.setImageResource(R.drawable.tick);
        } else {
            holder.checkIcon.setImageResource(R.drawable.tick_circle);
        }
        // New listener objects are created on every bind, and these two receive only the adapter,
        // not the row position.
        holder.checkIcon.setOnClickListener(new HeaderClickListener(this));
        holder.gridLayer.setOnClickListener(new FooterClickListener(this));
        // Outside selection mode the overlay and check stay INVISIBLE, so the cell keeps its
        // size.
        if (!DownloadFragment.selectionMode) {
            holder.gridLayer.setVisibility(View.INVISIBLE);
            holder.checkIcon.setVisibility(View.INVISIBLE);
        } else if (isAlreadyDownloaded(mediaId, string)) {
            holder.gridLayer.setVisibility(View.VISIBLE);
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.gridLayer.setVisibility(View.VISIBLE);
            holder.checkIcon.setVisibility(View.VISIBLE);
        }
        holder.takenAtText.setText(this.items.get(position).getDisplayTime());
        // Glide shows media_bg until the thumbnail loads, and centerCrop fills the image view by
        // cropping the overflow.
        Glide.with(this.context).load(this.items.get(position).getThumbnailUrl()).centerCrop().placeholder(R.drawable.media_bg).into(holder.mediaImage);
        // The position handed to the listener is the one current at bind time.
        holder.itemView.setOnClickListener(new StoryItemClickListener2(this, position));
    }

    public MediaGridAdapter2(FeedStoryTv feedStoryTv, ArrayList<StoryItem2> arrayList, String str, BroadcastReceiver broadcastReceiver) {
        this.context = feedStoryTv;
        this.items = arrayList;
        this.username = str;
        this.receiver = broadcastReceiver;
    }

    /**
     * Looks for six candidate files in the Story Saver folder at the root of external storage: the
     * id alone, the id followed by the name, and the name followed by the id, each with .mp4 and
     * .jpg. For id 123 and name bob it checks 123.mp4, 123.jpg, 123bob.mp4, 123bob.jpg, bob123.mp4
     * and bob123.jpg, and returns true if any one exists. The second parameter is concatenated
     * exactly as given.
     */
    public boolean isAlreadyDownloaded(String storyId, String filename) {
        String str = Environment.getExternalStorageDirectory().getPath() + "/Story Saver";
        String str2 = storyId + ".mp4";
        String str3 = storyId + ".jpg";
        File file = new File(str + "/" + str2);
        File file2 = new File(str + "/" + str3);
        String str5 = storyId + filename + ".mp4";
        String str6 = storyId + filename + ".jpg";
        File file3 = new File(str + "/" + str5);
        File file4 = new File(str + "/" + str6);
        String str8 = filename + storyId + ".mp4";
        String str9 = filename + storyId + ".jpg";
        File file5 = new File(str + "/" + str8);
        File file6 = new File(str + "/" + str9);
        return file.exists() || file2.exists() || file3.exists() || file4.exists() || file5.exists() || file6.exists();
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.populargrid_row_feed, viewGroup, false);
        // Each row is at least a quarter of the parent's measured height; if the parent has not
        // been measured yet, this is 0 and sets no minimum.
        inflate.setMinimumHeight(viewGroup.getMeasuredHeight() / 4);
        return new MediaViewHolder(inflate);
    }

    /**
     * Returns false when there is no active network, because getActiveNetworkInfo returns null in
     * that case.
     */
    public boolean isNetworkConnected() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Looks up the cell's six views once, so each bind only sets their state and content.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {
        ImageView playIcon;
        ImageView selectIcon;
        ImageView mediaImage;
        ImageView checkIcon;
        TextView takenAtText;
        RelativeLayout gridLayer;


        public MediaViewHolder(View view) {
            super(view);
            this.playIcon = (ImageView) view.findViewById(R.id.iv_grid_play);
            this.selectIcon = (ImageView) view.findViewById(R.id.iv_grid_select);
            this.mediaImage = (ImageView) view.findViewById(R.id.iv_grid_media);
            this.checkIcon = (ImageView) view.findViewById(R.id.iv_grid_check);
            this.takenAtText = (TextView) view.findViewById(R.id.taken_atTv);
            this.gridLayer = (RelativeLayout) view.findViewById(R.id.rlgrid_layer);
        }
    }
}
