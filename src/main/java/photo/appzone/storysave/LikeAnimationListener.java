package photo.appzone.storysave;

import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;

/**
 * Runs when the expand animation started by StoryLongClickListener ends. It reads the found and
 * foundIndex values that listener left on the adapter.
 */
class LikeAnimationListener implements Animation.AnimationListener {
    final StoryLongClickListener adapter;
    final ArrayList likedItems;

    LikeAnimationListener(StoryLongClickListener storyLongClickListener, ArrayList arrayList) {
        adapter = storyLongClickListener;
        likedItems = arrayList;
    }

    // Toggles the favourite state of the long-pressed story
    public void onAnimationEnd(Animation animation) {
        // With a null likeButton nothing happens, and found stays set for the next long press.
        if (adapter.holder.likeButton != null) {
            adapter.holder.likeButton.setEnabled(true);
            StoryLongClickListener storyLongClickListener = adapter;
            // An empty list always takes the add branch, even if found is still set from an
            // earlier press.
            if ((likedItems == null || likedItems.size() != 0) && storyLongClickListener.adapter.found) {
                // StoryLongClickListener only ever sets found to true, so this is the only place
                // it is reset.
                storyLongClickListener.adapter.found = false;
                adapter.holder.likeButton.setVisibility(View.INVISIBLE);
                System.out.println("position :" + "isFound" + adapter.adapter.foundIndex);
                StoryLongClickListener storyLongClickListener2 = adapter;
                StoryAdapter adapter2 = storyLongClickListener2.adapter;
                // foundIndex indexes the same list the long press searched, passed in as
                // likedItems.
                adapter2.store.removeFavourite(adapter2.context, (FavouriteItem) likedItems.get(adapter2.foundIndex), adapter.adapter.foundIndex);
                adapter.holder.likeButton.setLiked(Boolean.valueOf(false));
                adapter.holder.imageContainer.setBackgroundResource(R.drawable.circle_background);
            } else {
                adapter.holder.likeButton.setVisibility(View.VISIBLE);
                System.out.println("position : " + adapter.position);
                // The add path copies the five fields of the item at this position into a new
                // FavouriteItem.
                StoryInfo storyInfo = adapter.adapter.items.get(adapter.position);
                StoryInfo storyInfo2 = storyInfo;
                String name = storyInfo.getName();
                String id = storyInfo2.getId();
                String url = storyInfo2.getUrl();
                String title = storyInfo2.getTitle();
                String type = storyInfo2.getType();
                FavouriteItem favouriteItem = new FavouriteItem();
                FavouriteItem favouriteItem2 = favouriteItem;
                favouriteItem.setName(name);
                favouriteItem.setId(id);
                favouriteItem2.setUrl(url);
                favouriteItem2.setTitle(title);
                favouriteItem2.setType(type);
                StoryAdapter adapter3 = adapter.adapter;
                adapter3.store.addFavourite(adapter3.context, favouriteItem2);
                adapter.holder.likeButton.setLiked(Boolean.valueOf(true));
                adapter.holder.imageContainer.setBackgroundResource(R.drawable.circle_background_fav);
            }
            adapter.holder.likeButton.performClick();
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

}
