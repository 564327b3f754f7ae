/*
 * A RecyclerView adapter that shows one row per UserProfile: a circular profile picture loaded by
 * Glide, the @username, the title and an optional time, with rows marked when their username is in
 * the favourites store. Clicks go to UserStoryClickListener. Long presses go to
 * LikeLongClickListener, which records a favourite match in isFound and selectedIndex;
 * FavoriteAnimationListener later reads these to add or remove the favourite. Favourite state is
 * read from the store on every bind, not cached.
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

public class StoriesAdapter extends RecyclerView.Adapter<StoriesAdapter.StoryViewHolder> {
    /**
     * The ActivitySearch given to the constructor. It serves as the context for Glide, the
     * favourites store and the connectivity service.
     */
    Context context;
    FavouriteStore favourites = new FavouriteStore();
    /**
     * Set by a long press when the pressed username is already a favourite, together with
     * selectedIndex. FavoriteAnimationListener clears it after removing that entry.
     */
    boolean isFound = false;
    /**
     * A scratch list that is refilled during each bind; it keeps nothing between binds.
     */
    ArrayList<String> likedUsernames = new ArrayList<>();
    private boolean hideLabel;
    /**
     * Stays -1 until a long press finds a match. After that it keeps the index of the last match
     * found.
     */
    int selectedIndex = -1;
    ArrayList<UserProfile> stories;

    public StoriesAdapter(ArrayList<UserProfile> list, ActivitySearch activitySearch, boolean hideLabel) {
        // Copies the list, so later changes to the caller's list do not reach the adapter.
        this.stories = new ArrayList<>(list);
        this.context = activitySearch;
        this.hideLabel = hideLabel;
    }

    @Override
    public int getItemCount() {
        return this.stories.size();
    }

    @Override
    public StoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.viewitem, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(StoryViewHolder holder, int i) {
        // Positions past the end of stories leave the row unchanged.
        if (i <= this.stories.size() - 1) {
            UserProfile story = this.stories.get(i);
            String profilePicUrl = story.getProfilePicUrl();
            String userId = story.getUserId();
            String username = story.getUsername();
            String title = story.getTitle();
            String imageUrl = story.getProfilePicUrl();
            String time = story.getTime();
            Glide.with(this.context).load(profilePicUrl).apply(RequestOptions.circleCropTransform()).into(holder.image);
            if (this.hideLabel) {
                holder.timeView.setVisibility(View.GONE);
            } else {
                holder.timeView.setText(time);
            }
            holder.usernameView.setText("@" + username);
            holder.titleView.setText(title);
            // Favourites are read again from the store on every bind, and the row starts plain.
            ArrayList<FavouriteItem> itemsFavouirte = this.favourites.getFavourites(this.context);
            this.likedUsernames.clear();
            holder.likeButton.setVisibility(View.INVISIBLE);
            holder.profileContainer.setBackgroundResource(R.drawable.circle_background);
            // likedUsernames only grows inside the loop, so once the row's username appears, every
            // later iteration keeps the row liked. The row therefore ends up liked exactly when
            // some favourite has this username.
            if (itemsFavouirte != null && itemsFavouirte.size() > 0) {
                for (int i2 = 0; i2 < itemsFavouirte.size(); i2++) {
                    this.likedUsernames.add(itemsFavouirte.get(i2).getUsername());
                    if (this.likedUsernames.contains(username)) {
                        holder.likeButton.setLiked(true);
                        holder.likeButton.setVisibility(View.VISIBLE);
                        holder.profileContainer.setBackgroundResource(R.drawable.circle_background_fav);
                    } else {
                        holder.likeButton.setLiked(false);
                        holder.likeButton.setVisibility(View.INVISIBLE);
                        holder.profileContainer.setBackgroundResource(R.drawable.circle_background);
                    }
                }
            }
            // The listeners are rebuilt on every bind so that they capture this position and this
            // row's values.
            holder.itemView.setOnClickListener(new UserStoryClickListener(this, i, userId, username, title, imageUrl));
            holder.itemView.setOnLongClickListener(new LikeLongClickListener(this, username, holder, i));
        }
    }

    public boolean isNetworkAvailable() {
        // "connectivity" is the connectivity service name. No active network, or one that is not
        // connected, gives false.
        NetworkInfo networkInfo = ((ConnectivityManager) this.context.getSystemService("connectivity")).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Holds the row's views, which are looked up by id once, when the row is inflated.
     */
    public class StoryViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        LikeButton likeButton;
        RelativeLayout profileContainer;
        TextView titleView;
        TextView timeView;
        TextView usernameView;

        public StoryViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.image);
            this.titleView = (TextView) view.findViewById(R.id.title);
            this.timeView = (TextView) view.findViewById(R.id.tv_time);
            this.usernameView = (TextView) view.findViewById(R.id.tv_username);
            this.profileContainer = (RelativeLayout) view.findViewById(R.id.profileImageContainer);
            this.likeButton = (LikeButton) view.findViewById(R.id.favouriteBtn);
        }
    }
}
