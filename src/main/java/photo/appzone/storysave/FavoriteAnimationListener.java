/*
 * Finishes a long-press favourite toggle once the profile picture's expand animation ends. It
 * re-enables the like button, then either adds the pressed row's profile to the favourites store
 * or removes the stored entry that the long press found. It then sets the button's liked state and
 * the row's ring background to match. All shared state is reached through the
 * LikeLongClickListener's adapter: stories and position pick the profile, and isFound and
 * selectedIndex pick the entry to remove.
 */
package photo.appzone.storysave;

import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;

class FavoriteAnimationListener implements Animation.AnimationListener {
    final LikeLongClickListener holder;
    /**
     * The favourites list as it was read at the long press. A removal takes the entry at the
     * adapter's selectedIndex from this list.
     */
    final ArrayList items;

    FavoriteAnimationListener(LikeLongClickListener listener, ArrayList arrayList) {
        this.holder = listener;
        this.items = arrayList;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (holder.viewHolder.likeButton != null) {
            holder.viewHolder.likeButton.setEnabled(true);
            // With an empty store there is nothing to remove, so the profile is added without
            // looking at isFound.
            if (items != null && items.size() == 0) {
                holder.viewHolder.likeButton.setVisibility(View.VISIBLE);
                FavouriteItem favinfo = new FavouriteItem();
                favinfo.setProfilePicUrl(holder.adapter.stories.get(holder.position).getProfilePicUrl());
                favinfo.setUserId(holder.adapter.stories.get(holder.position).getUserId());
                favinfo.setUsername(holder.adapter.stories.get(holder.position).getUsername());
                favinfo.setTitle(holder.adapter.stories.get(holder.position).getTitle());
                favinfo.setTime(holder.adapter.stories.get(holder.position).getTime());
                holder.adapter.favourites.addFavourite(holder.adapter.context, favinfo);
                holder.viewHolder.likeButton.setLiked(true);
                holder.viewHolder.profileContainer.setBackgroundResource(R.drawable.circle_background_fav);
            } else if (holder.adapter.isFound) {
                holder.adapter.isFound = false;
                holder.viewHolder.likeButton.setVisibility(View.INVISIBLE);
                System.out.println("position :isFound" + holder.adapter.selectedIndex);
                holder.adapter.favourites.removeFavourite(holder.adapter.context, (FavouriteItem) items.get(holder.adapter.selectedIndex), holder.adapter.selectedIndex);
                holder.viewHolder.likeButton.setLiked(false);
                holder.viewHolder.profileContainer.setBackgroundResource(R.drawable.circle_background);
            } else {
                holder.viewHolder.likeButton.setVisibility(View.VISIBLE);
                FavouriteItem favinfo2 = new FavouriteItem();
                favinfo2.setProfilePicUrl(holder.adapter.stories.get(holder.position).getProfilePicUrl());
                favinfo2.setUserId(holder.adapter.stories.get(holder.position).getUserId());
                favinfo2.setUsername(holder.adapter.stories.get(holder.position).getUsername());
                favinfo2.setTitle(holder.adapter.stories.get(holder.position).getTitle());
                favinfo2.setTime(holder.adapter.stories.get(holder.position).getTime());
                holder.adapter.favourites.addFavourite(holder.adapter.context, favinfo2);
                holder.viewHolder.likeButton.setLiked(true);
                holder.viewHolder.profileContainer.setBackgroundResource(R.drawable.circle_background_fav);
            }
            // Runs after every branch, so the like button receives a click only after its liked
            // state has been set.
            holder.viewHolder.likeButton.performClick();
        }
    }
}
