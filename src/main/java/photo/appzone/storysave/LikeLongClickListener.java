/*
 * Handles a long press on a story row. It looks up the row's username in the favourites store and,
 * on a match, marks the adapter with isFound and the match's index. It then plays the expand_in
 * animation on the profile picture, and FavoriteAnimationListener makes the favourite change when
 * that animation ends.
 */
package photo.appzone.storysave;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

class LikeLongClickListener implements View.OnLongClickListener {
    final StoriesAdapter adapter;
    final String username;
    final StoriesAdapter.StoryViewHolder viewHolder;
    final int position;

    LikeLongClickListener(StoriesAdapter adapter, String username, StoriesAdapter.StoryViewHolder viewHolder, int position) {
        this.adapter = adapter;
        this.username = username;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        ArrayList<FavouriteItem> itemsFavouirte = adapter.favourites.getFavourites(adapter.context);
        if (itemsFavouirte != null && itemsFavouirte.size() > 0) {
            for (int i2 = 0; i2 < itemsFavouirte.size(); i2++) {
                // The stored name must equal the pressed one. Only the first match is kept.
                if (itemsFavouirte.get(i2).getUsername().equals(username)) {
                    adapter.isFound = true;
                    adapter.selectedIndex = i2;
                    System.out.println("position :" + i2);
                    break;
                }
            }
        }
        // Without a profile container no animation runs, so no favourite change happens.
        if (viewHolder.profileContainer != null) {
            Animation myAnim = AnimationUtils.loadAnimation(adapter.context, R.anim.expand_in);
            viewHolder.profileContainer.startAnimation(myAnim);
            myAnim.setAnimationListener(new FavoriteAnimationListener(this, itemsFavouirte));
        }
        // Returning true consumes the long press, so the row's click listener does not fire as
        // well.
        return true;
    }
}
