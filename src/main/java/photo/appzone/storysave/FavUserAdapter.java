/*
 * Binds a list of saved favourite users to RecyclerView rows. Each row shows a circle-cropped
 * profile picture loaded with Glide, the full name, an "@"-prefixed username, a liked button and,
 * unless hidden, a time. A tap on a row goes to FavUserClickListener, which uses this adapter's
 * context and isNetworkAvailable to decide whether to open the user's stories. The list is kept by
 * reference, so getItemCount and binding always read its current contents.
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

public class FavUserAdapter extends RecyclerView.Adapter<FavUserAdapter.FavUserViewHolder> {
    /**
     * The list passed to the constructor itself, not a copy.
     */
    ArrayList<SavedMediaInfo> users;
    Context context;
    /**
     * Set only in the constructor, so every row takes the same branch in onBindViewHolder: the
     * time view is either hidden for all rows or filled for all.
     */
    private boolean hideSubtitle;

    public class FavUserViewHolder extends RecyclerView.ViewHolder {
        ImageView profileImage;
        RelativeLayout imageContainer;
        TextView timeView;
        TextView fullNameView;
        TextView userNameView;
        LikeButton likeButton;

        public FavUserViewHolder(View v) {
            super(v);
            this.profileImage = (ImageView) v.findViewById(R.id.profileImage);
            this.fullNameView = (TextView) v.findViewById(R.id.title);
            this.timeView = (TextView) v.findViewById(R.id.tv_time);
            this.userNameView = (TextView) v.findViewById(R.id.tv_username);
            this.imageContainer = (RelativeLayout) v.findViewById(R.id.profileImageContainer);
            this.likeButton = (LikeButton) v.findViewById(R.id.favouriteBtn);
        }
    }

    /**
     * The FavUserActivity doubles as the context for Glide loads, system services and the
     * activities started from row clicks.
     */
    public FavUserAdapter(ArrayList<SavedMediaInfo> users, FavUserActivity mContext, boolean hideSubtitle) {
        this.users = users;
        this.context = mContext;
        this.hideSubtitle = hideSubtitle;
    }

    /**
     * True only when there is an active network that reports itself connected; a null active
     * network counts as offline.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.context.getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public int getItemCount() {
        return this.users.size();
    }

    @Override
    public FavUserViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FavUserViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.viewitemnew, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(FavUserViewHolder viewHolder, int i) {
        // A position past the end of the list binds nothing, so that row keeps whatever it showed
        // when inflated or last bound.
        if (i <= this.users.size() - 1) {
            SavedMediaInfo user = (SavedMediaInfo) this.users.get(i);
            String profilePic = user.getProfilePicUrl();
            String userId = user.getUserId();
            String username = user.getUsername();
            String fullName = user.getFullName();
            String time = user.getTime();
            // Same value as profilePic; this copy is what the click listener passes on as the
            // profile picture.
            String imagePath = user.getProfilePicUrl();
            System.out.println("FragFav_FULLNAME :" + fullName);
            Glide.with(this.context).load(profilePic).apply(RequestOptions.circleCropTransform()).into(viewHolder.profileImage);
            if (hideSubtitle) {
                // GONE also removes the view's space, so the title and username rows close up.
                viewHolder.timeView.setVisibility(View.GONE);
            } else {
                viewHolder.timeView.setText(time);
            }
            viewHolder.fullNameView.setText(fullName);
            viewHolder.userNameView.setText("@" + username);
            // Every row is forced to liked and visible, whatever state a recycled holder carried.
            viewHolder.likeButton.setLiked(true);
            viewHolder.likeButton.setVisibility(View.VISIBLE);
            viewHolder.imageContainer.setBackgroundResource(R.drawable.circle_background_fav);
            // A new listener is made on each bind and captures the position and user fields as
            // they are at bind time.
            viewHolder.itemView.setOnClickListener(new FavUserClickListener(this, i, userId, username, fullName, imagePath));
        }
    }
}
