/*
 * Click handler for one MediaGridAdapter item that opens a detail screen for it. When the device
 * is online, the item's video URL chooses the target: a single space opens Repost, and any other
 * value opens Single_storyshower. Both intents carry the item and its size, user and media fields
 * as extras. When offline it only shows a toast.
 */
package photo.appzone.storysave;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class StoryItemClickListener implements View.OnClickListener {
    final MediaGridAdapter adapter;
    /**
     * Index into adapter.items, fixed when the listener is created. It must still be in range at
     * click time, or get() throws.
     */
    final int position;

    StoryItemClickListener(MediaGridAdapter mediaGridAdapter, int position) {
        adapter = mediaGridAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.isNetworkConnected()) {
            Intent intent;
            // A video URL of exactly one space selects the Repost screen.
            if (adapter.items.get(position).getVideoUrl().equalsIgnoreCase(" ")) {
                // Repost gets the whole item under current_position and the display URL under url.
                // Only the Single_storyshower path adds media_id.
                intent = new Intent(adapter.context, Repost.class);
                intent.putExtra("current_position", adapter.items.get(position));
                intent.putExtra("url", adapter.items.get(position).getDisplayUrl());
                // Height and width must hold decimal ints, or the click throws
                // NumberFormatException. The key is spelled "widht", and readers must use that
                // spelling.
                intent.putExtra("height", Integer.valueOf(adapter.items.get(position).getHeight()));
                intent.putExtra("widht", Integer.valueOf(adapter.items.get(position).getWidth()));
                intent.putExtra("user_image_url", adapter.items.get(position).getProfilePicUrl());
                intent.putExtra("user_name", adapter.items.get(position).getUsername());
                intent.putExtra("full_name", adapter.username);
                intent.putExtra("position", position);
                intent.putExtra("code_HdUrl", adapter.items.get(position).getShortcode());
                intent.putExtra("original_height", adapter.items.get(position).getOriginalHeight());
                intent.putExtra("original_width", adapter.items.get(position).getOriginalWidth());
                intent.putExtra("media_Title", adapter.items.get(position).getFileName());
                // Both paths set isFeed to false and send the raw adapter position under position.
                intent.putExtra("isFeed", false);
                // An open instance is brought forward
                // rather than started again.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                adapter.context.startActivity(intent);
                return;
            }
            // Any other video URL, including an empty one, opens Single_storyshower.
            intent = new Intent(adapter.context, Single_storyshower.class);
            intent.putExtra("main_position", adapter.items.get(position));
            // current_position counts from the end of the list: with 5 items, position 1 becomes 5
            // - 1 - 1 = 3. The item itself goes under main_position.
            intent.putExtra("current_position", adapter.items.size() - 1 - position);
            intent.putExtra("height", Integer.valueOf(adapter.items.get(position).getHeight()));
            intent.putExtra("widht", Integer.valueOf(adapter.items.get(position).getWidth()));
            // The video URL is passed on under "video".
            intent.putExtra("video", adapter.items.get(position).getVideoUrl());
            intent.putExtra("userName", adapter.items.get(position).getUsername());
            intent.putExtra("imageUrl", adapter.items.get(position).getDisplayUrl());
            intent.putExtra("user_image_url", adapter.items.get(position).getProfilePicUrl());
            intent.putExtra("full_name", adapter.username);
            intent.putExtra("position", position);
            intent.putExtra("code_HdUrl", adapter.items.get(position).getShortcode());
            intent.putExtra("original_height", adapter.items.get(position).getOriginalHeight());
            intent.putExtra("original_width", adapter.items.get(position).getOriginalWidth());
            intent.putExtra("media_Title", adapter.items.get(position).getFileName());
            intent.putExtra("media_id", adapter.items.get(position).getMediaId());
            intent.putExtra("isFeed", false);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            adapter.context.startActivity(intent);
        } else {
            // An offline click starts no activity.
            Toast.makeText(adapter.context, "Please check internet connection...", Toast.LENGTH_SHORT).show();
        }
    }
}
