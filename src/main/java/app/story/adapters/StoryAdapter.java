/*
 * Binds a grid of story thumbnails from a list of StoryItem2. Each row loads its thumbnail with
 * Glide, shows the display time, marks videos and albums with an icon, and picks a check icon by
 * whether the media is already saved on external storage or selected. The overlay and check icon
 * show only while SavedFeed's static selectionMode is on. Row clicks go to StoryClickListener,
 * which reads the same list, fullName and receiver and checks connectivity through
 * isNetworkAvailable.
 */
package app.story.adapters;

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
import photo.appzone.storysave.R;
import photo.appzone.storysave.SavedFeed;

public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.StoryViewHolder>{
    /**
     * Assigned directly from the constructor, so it is the caller's list; StoryClickListener reads
     * it again at click time.
     */
    ArrayList<StoryItem2> stories;
    Context context;
    String fullName;
    /**
     * StoryClickListener unregisters this from context before it opens an album.
     */
    BroadcastReceiver receiver;

    /**
     * The caller must pass a SavedFeed; it is kept only as a Context for Glide, system services
     * and starting activities.
     */
    public StoryAdapter(ArrayList<StoryItem2> stories,SavedFeed context, String fullName, BroadcastReceiver receiver){
        this.stories=stories;
        this.fullName=fullName;
        this.context=context;
        this.receiver=receiver;
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    @Override
    public void onBindViewHolder(final StoryViewHolder store, final int position) {
        // Guards a position past the end, e.g. position 3 when the list holds 3 items; the row
        // then keeps whatever it showed before.
        if(position>stories.size()-1){
            return;
        }
        final String id=stories.get(position).getMediaId();
        final String userName=stories.get(position).getUserName();
        String imageUrl=stories.get(position).getThumbnailUrl();
        String time=stories.get(position).getDisplayTime();
        boolean isSelected=stories.get(position).isSelected();
        // A null or empty URL clears any Glide request left on a recycled row, so it does not show
        // another item's image.
        if (imageUrl != null&& !imageUrl.equalsIgnoreCase("")) {
            Glide.with(this.context).load(imageUrl).centerCrop().placeholder(R.drawable.media_bg).into(store.mediaImage);
            store.takenAtText.setText(time);
        } else {
            Glide.with(this.context).clear(store.mediaImage);
            store.takenAtText.setText(time);
        }
        stories.get(position).isVideo();
        String mediaType = stories.get(position).getMediaType();
        // A null media type would throw here; "video" and "album" get their icons and any other
        // type hides the icon.
        if (mediaType.equalsIgnoreCase("video")) {
            store.playIcon.setVisibility(View.VISIBLE);
            store.playIcon.setImageResource(R.drawable.video_icon);
        } else if (!mediaType.equalsIgnoreCase("album")) {
            store.playIcon.setVisibility(View.GONE);
        } else {
            store.playIcon.setVisibility(View.VISIBLE);
            store.playIcon.setImageResource(R.drawable.album_icon);
        }

        // The saved state comes first: a saved item shows the done icon even when it is also
        // selected.
        if(this.hasSavedFile(id, userName)){
            store.checkIcon.setImageResource(R.drawable.ic_done_all);
        }
        else if(isSelected){
            store.checkIcon.setImageResource(R.drawable.tick);
        }else{
            store.checkIcon.setImageResource(R.drawable.tick_circle);
        }
        // selectionMode is a static flag on SavedFeed, so a row shows a change only after it is
        // bound again.
        if (!SavedFeed.selectionMode) {
            store.layer.setVisibility(View.INVISIBLE);
            store.checkIcon.setVisibility(View.INVISIBLE);
        }else{
            // Both branches show the overlay, so in selection mode it appears whether or not the
            // file is saved.
            if(hasSavedFile(id, userName)){
                store.layer.setVisibility(View.VISIBLE);
            }else{
                store.layer.setVisibility(View.VISIBLE);
            }
            store.checkIcon.setVisibility(View.VISIBLE);
        }

        store.checkIcon.setOnClickListener(new NoopClickListener(this));
        store.layer.setOnClickListener(new NoopClickListenerAlt(this));
        // The listener keeps the position from bind time; if items move without a rebind, a click
        // opens whatever item is now at that index.
        store.itemView.setOnClickListener(new StoryClickListener(this,position));
    }
    // Checks the download folder for the media under any of the names it may have been saved with.
    public boolean hasSavedFile(String mediaId,String userName) {
        String videoName, imageName;
        File videoPathF, imagePathF;
        // The folder is "Story Saver" under the external storage root, built again on each call.
        String DOWNLOADLOCATION=Environment.getExternalStorageDirectory().getPath()+"/Story Saver";

        // Six names are tried, e.g. id "42" and user "u1" give 42.mp4, 42.jpg, 42u1.mp4, 42u1.jpg,
        // u142.mp4 and u142.jpg; a null userName is concatenated as the text "null".
        videoName = mediaId + ".mp4";
        imageName = mediaId + ".jpg";
        videoPathF = new File(DOWNLOADLOCATION+"/"+videoName);
        imagePathF = new File(DOWNLOADLOCATION+"/"+imageName);

        String fileName1, FileName2;
        File file1, FileName3;
        fileName1=mediaId+userName+ ".mp4";
        FileName2=mediaId+userName + ".jpg";
        file1 = new File(DOWNLOADLOCATION+"/"+fileName1);
        FileName3=new File(DOWNLOADLOCATION+"/"+FileName2);

        String fileName3, FileName4;
        File file3, FileName5;
        fileName3=userName+mediaId + ".mp4";
        FileName4=userName+mediaId+ ".jpg";
        file3 = new File(DOWNLOADLOCATION+"/"+fileName3);
        FileName5=new File(DOWNLOADLOCATION+"/"+FileName4);

        // Any one existing file counts as saved; its extension is not compared with the media
        // type.
        if (videoPathF.exists() || imagePathF.exists()||file1.exists()||FileName3.exists()||file3.exists()||FileName5.exists()) {
            return true;
        }
        return false;
    }
    @Override
    public StoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.populargrid_row,parent,false);
        // Each row is at least a quarter of the parent's measured height, which is 0 before the
        // parent has been measured.
        view.setMinimumHeight(parent.getMeasuredHeight() / 4);
        return new StoryViewHolder(view);
    }
    /**
     * Looks up the row's views once, so binding does not search the view tree again.
     */
    public class StoryViewHolder extends RecyclerView.ViewHolder{
        ImageView mediaImage;
        ImageView playIcon;
        ImageView checkIcon;
        RelativeLayout layer;
        TextView takenAtText;
        public StoryViewHolder(View itemView) {
            super(itemView);
            mediaImage = (ImageView)itemView.findViewById(R.id.iv_grid_media);
            playIcon = (ImageView)itemView.findViewById(R.id.iv_grid_play);
            takenAtText=(TextView)itemView.findViewById(R.id.taken_atTv);
            checkIcon = (ImageView)itemView.findViewById(R.id.iv_grid_check);
            layer=(RelativeLayout)itemView.findViewById(R.id.rlgrid_layer);
        }
    }
    public boolean isNetworkAvailable() {
        // Requires the network-state permission; the result is true only when an active network
        // exists and reports connected.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return false;
        }
        return true;
    }
}
