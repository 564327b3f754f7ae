/*
 * Opens a viewer when a highlight row is tapped. Like HighlightAdapter, it maps the captured
 * adapter position to items index size-1-position. With a network present, photos go to Repost and
 * videos to Single_storyshower, with the item's fields as extras and isFeed set to false; offline
 * it only shows a toast.
 */
package app.story.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import photo.appzone.storysave.Repost;
import photo.appzone.storysave.Single_storyshower;

// Click listener for the item (handles opening image/video viewer)
class HighlightItemClickListener implements View.OnClickListener {
    final HighlightAdapter adapter;
    /**
     * Adapter position at bind time, not a list index; every lookup reverses it.
     */
    final int position;
    HighlightItemClickListener(HighlightAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override public void onClick(View v) {
        if (adapter.isNetworkAvailable()) {
            // A one-space videoUrl marks a photo; with 5 items and position 1, index 3 is read.
            if (adapter.items.get(adapter.items.size() - 1 - position).videoUrl().equalsIgnoreCase(" ")) {
                Intent i = new Intent(adapter.context, Repost.class);
                // The position extras hold the reversed list index, while the position extra below
                // holds the raw adapter position: with 5 items and a tap at position 1,
                // current_position is 3 and position is 1.
                i.putExtra("current_position", (adapter.items.size() - 1) - position);
                i.putExtra("url", adapter.items.get(adapter.items.size() - 1 - position).imageUrl());
                // height and width go out as Integer extras through Integer.valueOf, while
                // original_height and original_width come from originalHeight() and
                // originalWidth() rather than the displayed size.
                i.putExtra("height", Integer.valueOf(adapter.items.get(adapter.items.size() - 1 - position).height()));
                i.putExtra("widht", Integer.valueOf(adapter.items.get(adapter.items.size() - 1 - position).width()));
                i.putExtra("user_image_url", adapter.items.get(adapter.items.size() - 1 - position).userImageUrl());
                i.putExtra("user_name", adapter.items.get(adapter.items.size() - 1 - position).userName());
                i.putExtra("full_name", adapter.fullName);
                i.putExtra("position", position);
                i.putExtra("code_HdUrl", adapter.items.get(adapter.items.size() - 1 - position).shortcode());
                i.putExtra("original_height", adapter.items.get(adapter.items.size() - 1 - position).originalHeight());
                i.putExtra("original_width", adapter.items.get(adapter.items.size() - 1 - position).originalWidth());
                i.putExtra("media_Title", adapter.items.get(adapter.items.size() - 1 - position).mediaTitle());
                i.putExtra("media_id", adapter.items.get(adapter.items.size() - 1 - position).mediaId());
                i.putExtra("caption", adapter.items.get(adapter.items.size() - 1 - position).caption());
                i.putExtra("isFeed", false);
                // setFlags replaces any earlier flags; REORDER_TO_FRONT brings an existing
                // instance to the front, which then receives this intent through onNewIntent.
                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                adapter.context.startActivity(i);
            } else {
                Intent i = new Intent(adapter.context, Single_storyshower.class);
                // main_position and current_position both carry the reversed index.
                i.putExtra("main_position", (adapter.items.size() - 1) - position);
                i.putExtra("current_position", (adapter.items.size() - 1) - position);
                i.putExtra("height", Integer.valueOf(adapter.items.get(adapter.items.size() - 1 - position).height()));
                i.putExtra("widht", Integer.valueOf(adapter.items.get(adapter.items.size() - 1 - position).width()));
                i.putExtra("video", adapter.items.get(adapter.items.size() - 1 - position).videoUrl());
                i.putExtra("userName", adapter.items.get(adapter.items.size() - 1 - position).userName());
                i.putExtra("imageUrl", adapter.items.get(adapter.items.size() - 1 - position).imageUrl());
                i.putExtra("user_image_url", adapter.items.get(adapter.items.size() - 1 - position).userImageUrl());
                i.putExtra("full_name", adapter.fullName);
                i.putExtra("position", position);
                i.putExtra("code_HdUrl", adapter.items.get(adapter.items.size() - 1 - position).shortcode());
                i.putExtra("original_height", adapter.items.get(adapter.items.size() - 1 - position).originalHeight());
                i.putExtra("original_width", adapter.items.get(adapter.items.size() - 1 - position).originalWidth());
                i.putExtra("media_Title", adapter.items.get(adapter.items.size() - 1 - position).mediaTitle());
                i.putExtra("media_id", adapter.items.get(adapter.items.size() - 1 - position).mediaId());
                i.putExtra("caption", adapter.items.get(adapter.items.size() - 1 - position).caption());
                i.putExtra("isFeed", false);
                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                adapter.context.startActivity(i);
            }
        } else {
            Toast.makeText(adapter.context, "Please check internet connection...", Toast.LENGTH_SHORT).show();
        }
    }
}
