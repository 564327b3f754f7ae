/*
 * Flips the favourite state of one story row when the long-press expand animation ends. It relies
 * on found and foundIndex, which StoryLongClickListener sets on the shared StoryAdapter just
 * before starting the animation. If found is set, the favourite at foundIndex in likedItems is
 * removed; otherwise a FavouriteItem built from the pressed story is added. Either way the like
 * button's liked state and the row background are updated, and then the button is clicked.
 */
package photo.appzone.storysave;

import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;

class LikeAnimationListener implements Animation.AnimationListener {
    final StoryLongClickListener adapter;
    /**
     * likedItems is the favourites list read at long-press time, so foundIndex points into this
     * same list.
     */
    final ArrayList likedItems;

    LikeAnimationListener(StoryLongClickListener storyLongClickListener, ArrayList arrayList) {
        adapter = storyLongClickListener;
        likedItems = arrayList;
    }

    // Toggles the favourite state of the long-pressed story
    public void onAnimationEnd(Animation animation) {
        // With no like button in the row, nothing is toggled and found keeps its value.
        if (adapter.holder.likeButton != null) {
            adapter.holder.likeButton.setEnabled(true);
            StoryLongClickListener storyLongClickListener = adapter;
            // A null list or a non-empty list passes the size check, but an empty list always
            // takes the add branch. found is cleared only in the removal branch.
            if ((likedItems == null || likedItems.size() != 0) && storyLongClickListener.adapter.found) {
                storyLongClickListener.adapter.found = false;
                adapter.holder.likeButton.setVisibility(View.INVISIBLE);
                System.out.println("position :" + "isFound" + adapter.adapter.foundIndex);
                StoryLongClickListener storyLongClickListener2 = adapter;
                StoryAdapter adapter2 = storyLongClickListener2.adapter;
                // foundIndex is a position in the favourites list, not an adapter position. For
                // example, with favourites [a, b] and b long-pressed, item 1 and index 1 are
                // passed to removeFavourite.
                adapter2.store.removeFavourite(adapter2.context, (FavouriteItem) likedItems.get(adapter2.foundIndex), adapter.adapter.foundIndex);
                adapter.holder.likeButton.setLiked(Boolean.valueOf(false));
                adapter.holder.imageContainer.setBackgroundResource(R.drawable.circle_background);
            } else {
                adapter.holder.likeButton.setVisibility(View.VISIBLE);
                System.out.println("position : " + adapter.position);
                // position was captured at bind time, so it indexes adapter.items as they were
                // when the row was bound.
                StoryInfo storyInfo = adapter.adapter.items.get(adapter.position);
                String profilePicUrl = storyInfo.getProfilePicUrl();
                String id = storyInfo.getId();
                String username = storyInfo.getUsername();
                String title = storyInfo.getTitle();
                String time = storyInfo.getTime();
                FavouriteItem favouriteItem = new FavouriteItem();
                favouriteItem.setProfilePicUrl(profilePicUrl);
                favouriteItem.setUserId(id);
                favouriteItem.setUsername(username);
                favouriteItem.setTitle(title);
                favouriteItem.setTime(time);
                adapter.adapter.store.addFavourite(adapter.adapter.context, favouriteItem);
                adapter.holder.likeButton.setLiked(Boolean.valueOf(true));
                adapter.holder.imageContainer.setBackgroundResource(R.drawable.circle_background_fav);
            }
            // performClick fires the like button's own click handling after its liked state has
            // been set.
            adapter.holder.likeButton.performClick();
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

}
