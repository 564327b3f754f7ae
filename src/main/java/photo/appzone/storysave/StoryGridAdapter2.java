/*
 * Binds StoryItem objects to grid cells in reverse order, so the last story in the list is shown
 * first. Each bind loads the thumbnail with Glide and shows a play icon unless the video URL marks
 * a picture. It picks a check icon by whether a file for the story is already in the Story Saver
 * folder or the story was seen. It shows the overlay and check icon only while
 * StoryFragment.selectionActive is set. Each bind also gives the cell new CheckClickListener,
 * LayerClickListener and FeedItemClickListener instances, all holding this adapter.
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

public class StoryGridAdapter2 extends RecyclerView.Adapter<StoryGridAdapter2.StoryViewHolder> {

    /**
     * Stored by reference, so changes made through another reference appear only after a notify
     * call.
     */
    ArrayList<StoryItem> stories;
    /**
     * Stays null when the constructor receives null; isNetworkAvailable() then throws a
     * NullPointerException.
     */
    Context context;
    String fullName;

    /**
     * Takes the screen as a FeedStoryTv but keeps it only as a plain Context for Glide and system
     * services.
     */
    public StoryGridAdapter2(ArrayList<StoryItem> stories, FeedStoryTv context, String fullnam) {
            this.stories = stories;
            fullName = fullnam;
            if (context != null){
                this.context = context;

            }
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    @Override
    public void onBindViewHolder(final StoryViewHolder holder, final int position) {

        // Skips positions past the end. The item count getItemCount() is stories.size().
        if (position <= stories.size()-1) {


            // Built the same way as in isDownloaded(): the external storage root plus a Story
            // Saver folder.
            String savedPath = Environment.getExternalStorageDirectory().getPath() + "/" + "Story Saver";


            // Index size-1-position reverses the list. With 5 stories, position 0 reads index 4
            // and position 4 reads index 0.
            String fileName = stories.get(stories.size() - 1 - position).getMediaTitle();
            String videoName = fileName + ".mp4";
            String imageName = fileName + ".jpg";

            File videoFile = new File(savedPath + "/" + videoName);
            File imageFile = new File(savedPath + "/" + imageName);

            String mediaId = stories.get(stories.size() - 1 - position).getMediaId();
            String username = stories.get(stories.size() - 1 - position).getUsername();
            String thumbnailUrl = stories.get(stories.size() - 1 - position).getThumbnailUrl();
            String timeAgo = stories.get(stories.size() - 1 - position).getTimeAgo();
            boolean story_seen = stories.get(stories.size() - 1 - position).isSeen();

            // A null or empty thumbnail URL skips both the image load and the time text.
            if (!(thumbnailUrl == null || thumbnailUrl.equalsIgnoreCase(""))) {
                // Glide shows media_bg until the image loads, then crops the image to fill the
                // cell.
                Glide.with(context)
                        .load(thumbnailUrl)
                        .centerCrop()
                        .placeholder(R.drawable.media_bg)
                        .into(holder.mediaImage);
                holder.takenAt.setText(timeAgo);
            }

            // The play icon is hidden only when the video URL is exactly one space. Any other
            // value shows it, and null throws.
            if (!stories.get(stories.size() - 1 - position).getVideoUrl().equalsIgnoreCase(" ")) {
                holder.playIcon.setVisibility(View.VISIBLE);
            } else {
                holder.playIcon.setVisibility(View.GONE);
            }


            // A saved file takes precedence over the seen flag: a saved story shows ic_done_all,
            // otherwise a seen story shows tick and an unseen one shows tick_circle.
            if (isDownloaded(mediaId, username)) {
                holder.checkIcon.setImageResource(R.drawable.ic_done_all);
            } else {
                if (story_seen) {
                    holder.checkIcon.setImageResource(R.drawable.tick);
                } else {
                    holder.checkIcon.setImageResource(R.drawable.tick_circle);
                }
            }


            // The static flag is read at bind time, so cells that are already bound change only
            // after they are rebound or notified.
            if (!StoryFragment.selectionActive) {
                holder.layer.setVisibility(View.INVISIBLE);
                holder.checkIcon.setVisibility(View.INVISIBLE);
            } else {
                if (isDownloaded(mediaId, username)) {
                    holder.layer.setVisibility(View.VISIBLE);
                    holder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.layer.setVisibility(View.VISIBLE);
                    holder.checkIcon.setVisibility(View.VISIBLE);
                }

            }

            holder.checkIcon.setOnClickListener(new CheckClickListener(this));
            holder.layer.setOnClickListener(new LayerClickListener(this));
            // The listener captures the adapter position as bound, not the reversed list index.
            holder.itemView.setOnClickListener(new FeedItemClickListener(this,position));


        }
    }


    /**
     * Looks in the save folder for six names: fileName, fileName+username and username+fileName,
     * each as .mp4 or .jpg. Example: "a","b" checks a, ab and ba. A null argument becomes "null"
     * in the names.
     */
    public boolean isDownloaded(String fileName, String username) {
        String savedPath = Environment.getExternalStorageDirectory().getPath() + "/" + "Story Saver";
        String videoName = fileName + ".mp4";
        String imageName = fileName + ".jpg";

        File videoFile = new File(savedPath + "/" + videoName);
        File imageFile = new File(savedPath + "/" + imageName);

        String fileName1 = fileName + username;
        String videoName1 = fileName1 + ".mp4";
        String imageName1 = fileName1 + ".jpg";

        File videoFile1 = new File(savedPath + "/" + videoName1);
        File imageFile1 = new File(savedPath + "/" + imageName1);

        String fileName2 = username + fileName;
        String videoName2 = fileName2 + ".mp4";
        String imageName2 = fileName2 + ".jpg";

        File videoFile2 = new File(savedPath + "/" + videoName2);
        File imageFile2 = new File(savedPath + "/" + imageName2);

        // The OR stops at the first file that exists. A bind with selection active calls this
        // method twice, so up to twelve file checks can run per cell.
        return (videoFile.exists() || imageFile.exists()
                || videoFile1.exists() || imageFile1.exists()
                || videoFile2.exists() || imageFile2.exists());

    }

    @Override
    public StoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.populargrid_row, parent, false);
        // The minimum height is a quarter of the parent's measured height; for example, 1600 px
        // gives 400 px, and before the parent is measured it gives 0.
        view.setMinimumHeight(parent.getMeasuredHeight() / 4);
        return new StoryViewHolder(view);
    }

    /**
     * Returns true only when there is an active network and it reports itself connected; no active
     * network gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }




    /**
     * Looks up the five row views from populargrid_row once, when the row is created, so later
     * binds reuse them without searching again.
     */
    public class StoryViewHolder extends RecyclerView.ViewHolder {

        ImageView mediaImage;
        ImageView playIcon;
        ImageView checkIcon;
        TextView takenAt;
        RelativeLayout layer;


        public StoryViewHolder(View view) {
            super(view);

            mediaImage = (ImageView) view.findViewById(R.id.iv_grid_media);
            playIcon = (ImageView) view.findViewById(R.id.iv_grid_play);
            checkIcon = (ImageView) view.findViewById(R.id.iv_grid_check);
            takenAt = (TextView) view.findViewById(R.id.taken_atTv);
            layer = (RelativeLayout) view.findViewById(R.id.rlgrid_layer);
        }

    }

}
