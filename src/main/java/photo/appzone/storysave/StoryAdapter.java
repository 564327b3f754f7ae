/*
 * Binds StoryInfo rows into RecyclerView cards that show the profile picture, time, @username and
 * title. Rows whose username is in the FavouriteStore are marked as favourites, and the store is
 * checked again on each bind. Each bound row gets a click listener that opens the story and a
 * long-click listener that toggles the favourite. The long-press path shares state through found
 * and foundIndex: StoryLongClickListener sets them, and LikeAnimationListener reads them and
 * clears found.
 */
package photo.appzone.storysave;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.like.LikeButton;

import java.util.ArrayList;

public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.StoryViewHolder> {

    ArrayList<StoryInfo> items;
    Context context;
    FavouriteStore store = new FavouriteStore();
    /**
     * Cleared and refilled on every bind, so it holds only the usernames gathered during the
     * latest bind pass.
     */
    ArrayList<String> selectedUsers = new ArrayList<>();
    boolean found = false;
    /**
     * foundIndex indexes the favourites list read at long-press time. It is -1 until the first
     * match and is not reset afterwards.
     */
    int foundIndex = -1;


    public StoryAdapter(ArrayList<StoryInfo> storyInfos, Context context1) {
        // The list is copied, so later changes to the caller's list do not reach this adapter.
        this.items = new ArrayList<>(storyInfos);
        context = context1;
    }

    @Override
    public StoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewitemnew, parent, false);
        return new StoryViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final StoryViewHolder holder, final int position) {
        // A position past the end leaves the holder with its previous content and listeners.
        if (position <= items.size() - 1) {

            StoryInfo item = items.get(position);

            String profilePicUrl = item.getProfilePicUrl();
            String id = item.getId();
            String username = item.getUsername();
            String title = item.getTitle();
            String time = item.getTime();

            Glide.with(context).load(profilePicUrl).apply(RequestOptions.circleCropTransform()).into(holder.profileImage);
            holder.timeView.setText(time);
            holder.usernameView.setText("@" + username);
            holder.titleView.setText(title);
            // Favourites are read from the store again on every bind, and the row starts plain.
            ArrayList<FavouriteItem> data = store.getFavourites(context);
            selectedUsers.clear();
            holder.likeButton.setVisibility(View.INVISIBLE);
            holder.imageContainer.setBackgroundResource(R.drawable.circle_background);
            // With a null or empty favourites list, the row keeps the plain state set just above.
            if (data != null) {
                if (data.size() > 0) {
                    // For example, with favourites [alice, bob], binding bob is plain on pass 0
                    // and favourite on pass 1, while binding alice is favourite on both passes.
                    for (int i = 0; i < data.size(); i++) {
                        selectedUsers.add(data.get(i).getUsername());
                        // Exact equality, as on long press. Once username is in selectedUsers,
                        // later passes of this bind take the favourite branch.
                        if (selectedUsers.contains(username)) {

                            holder.likeButton.setLiked(true);
                            holder.likeButton.setVisibility(View.VISIBLE);

                            holder.imageContainer.setBackgroundResource(R.drawable.circle_background_fav);
                        } else {

                            holder.likeButton.setLiked(false);
                            holder.likeButton.setVisibility(View.INVISIBLE);
                            holder.imageContainer.setBackgroundResource(R.drawable.circle_background);
                        }
                    }
                }
            }

            // A fresh listener is made on each bind and captures this position and these values at
            // bind time.
            holder.itemView.setOnClickListener(new StoryClickListener(this, position, id, username, title, profilePicUrl));

            // The holder is passed along so the long-press path can animate and restyle this same
            // row.
            holder.itemView.setOnLongClickListener(new StoryLongClickListener(this, username, holder, position));

        }


    }


    @Override
    public int getItemCount() {
        return items.size();

    }

    public class StoryViewHolder extends RecyclerView.ViewHolder {
        ImageView profileImage;
        TextView titleView, timeView, usernameView;
        RelativeLayout imageContainer;
        LikeButton likeButton;

        public StoryViewHolder(View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.profileImage);
            titleView = itemView.findViewById(R.id.title);
            timeView = itemView.findViewById(R.id.tv_time);
            usernameView = itemView.findViewById(R.id.tv_username);
            imageContainer = itemView.findViewById(R.id.profileImageContainer);
            likeButton = itemView.findViewById(R.id.favouriteBtn);
        }
    }

    /**
     * Returns true only when there is an active network that reports itself connected;
     * StoryClickListener checks this before opening a story.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
