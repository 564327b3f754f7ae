/*
 * On long press, looks the row's username up in the stored favourites and records the first match
 * on the adapter as found and foundIndex. It then plays the expand_in animation on the row's image
 * container, with a LikeAnimationListener that performs the actual toggle when the animation ends.
 */
package photo.appzone.storysave;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

class StoryLongClickListener implements View.OnLongClickListener {
    final StoryAdapter adapter;
    final String username;
    final StoryAdapter.StoryViewHolder holder;
    final int position;

    StoryLongClickListener(StoryAdapter storyAdapter, String str, StoryAdapter.StoryViewHolder storyViewHolder, int i) {
        adapter = storyAdapter;
        username = str;
        holder = storyViewHolder;
        position = i;
    }

    public boolean onLongClick(View view) {
        StoryAdapter storyAdapter = adapter;
        ArrayList favourites = storyAdapter.store.getFavourites(storyAdapter.context);
        // A null or empty favourites list, or no match, leaves found and foundIndex unchanged.
        if (favourites != null && favourites.size() > 0) {
            for (int i = 0; i < favourites.size(); i++) {
                // The stored username must equal the pressed one; the first hit wins.
                if (((FavouriteItem) favourites.get(i)).getUsername().equals(username)) {
                    adapter.found = true;
                    adapter.foundIndex = i;
                    System.out.println("position :" + i);
                    break;
                }
            }
        }
        // Without an image container, no animation plays and no toggle happens, even though found
        // may already be set.
        if (holder.imageContainer != null) {
            Animation loadAnimation = AnimationUtils.loadAnimation(adapter.context, R.anim.expand_in);
            holder.imageContainer.startAnimation(loadAnimation);
            // The listener receives the same favourites list read above, so foundIndex stays valid
            // for it.
            loadAnimation.setAnimationListener(new LikeAnimationListener(this, favourites));
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
