/*
 * Opens a story from the story grid when its cell is clicked. The adapter position maps to the
 * list in reverse, index = stories.size() - 1 - position, so with five stories position 0 opens
 * index 4, the last story. When the adapter reports a network, the story at that index is sent to
 * Repost or to Single_storyshower with its sizes, URLs, ids and caption as extras. Offline, only a
 * toast is shown.
 */
package photo.appzone.storysave;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

public class FeedItemClickListener implements View.OnClickListener {

     final StoryGridAdapter2 adapter;
     /**
      * This is fixed when the listener is made, while stories.size() is read at click time: if the
      * list grows from 4 to 5 items, position 1 maps to index 3 instead of 2.
      */
     final int position;

    FeedItemClickListener(StoryGridAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.isNetworkAvailable()) {
            Intent intent;
            // A video URL equal to a single space opens Repost; any other value opens
            // Single_storyshower.
            if (this.adapter.stories.get((this.adapter.stories.size() - 1) - this.position).getVideoUrl().equalsIgnoreCase(" ")) {
                intent = new Intent(this.adapter.context, Repost.class);
                // current_position is the reversed list index, while the position extra below is
                // the raw adapter position.
                intent.putExtra("current_position", (this.adapter.stories.size() - 1) - this.position);
                intent.putExtra("url", this.adapter.stories.get((this.adapter.stories.size() - 1) - this.position).getDisplayUrl());
                // Height and width are boxed to Integer before being stored; the receiver must
                // look them up under the key strings exactly as written here.
                intent.putExtra("height", Integer.valueOf(this.adapter.stories.get((this.adapter.stories.size() - 1) - this.position).getHeight()));
                intent.putExtra("widht", Integer.valueOf(this.adapter.stories.get((this.adapter.stories.size() - 1) - this.position).getWidth()));
                intent.putExtra("user_image_url", this.adapter.stories.get((this.adapter.stories.size() - 1) - this.position).getProfilePicUrl());
                intent.putExtra("user_name", this.adapter.stories.get((this.adapter.stories.size() - 1) - this.position).getUsername());
                // The full name comes from the adapter and is shared by all its stories, not taken
                // from the story itself.
                intent.putExtra("full_name", this.adapter.fullName);
                intent.putExtra("position", this.position);
                intent.putExtra("code_HdUrl", this.adapter.stories.get((this.adapter.stories.size() - 1) - this.position).getShortcode());
                intent.putExtra("original_height", this.adapter.stories.get((this.adapter.stories.size() - 1) - this.position).getOriginalHeight());
                intent.putExtra("original_width", this.adapter.stories.get((this.adapter.stories.size() - 1) - this.position).getOriginalWidth());
                intent.putExtra("media_Title", this.adapter.stories.get((this.adapter.stories.size() - 1) - this.position).getMediaTitle());
                intent.putExtra("media_id", this.adapter.stories.get((this.adapter.stories.size() - 1) - this.position).getMediaId());
                intent.putExtra("caption", this.adapter.stories.get((this.adapter.stories.size() - 1) - this.position).getCaption());
                intent.putExtra("isFeed", false);
                // REORDER_TO_FRONT brings an existing instance of the target activity in the task
                // to the front instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                this.adapter.context.startActivity(intent);
                // Returning here keeps the Single_storyshower branch from also starting.
                return;
            }
            intent = new Intent(this.adapter.context, Single_storyshower.class);
            // main_position and current_position both carry the reversed index. This path adds the
            // video URL and sends the display URL and username under imageUrl and userName, where
            // the Repost path uses url and user_name.
            intent.putExtra("main_position", (this.adapter.stories.size() - 1) - this.position);
            intent.putExtra("current_position", (this.adapter.stories.size() - 1) - this.position);
            intent.putExtra("height", Integer.valueOf(this.adapter.stories.get((this.adapter.stories.size() - 1) - this.position).getHeight()));
            intent.putExtra("widht", Integer.valueOf(this.adapter.stories.get((this.adapter.stories.size() - 1) - this.position).getWidth()));
            intent.putExtra("video", this.adapter.stories.get((this.adapter.stories.size() - 1) - this.position).getVideoUrl());
            intent.putExtra("userName", this.adapter.stories.get((this.adapter.stories.size() - 1) - this.position).getUsername());
            intent.putExtra("imageUrl", this.adapter.stories.get((this.adapter.stories.size() - 1) - this.position).getDisplayUrl());
            intent.putExtra("user_image_url", this.adapter.stories.get((this.adapter.stories.size() - 1) - this.position).getProfilePicUrl());
            intent.putExtra("full_name", this.adapter.fullName);
            intent.putExtra("position", this.position);
            intent.putExtra("code_HdUrl", this.adapter.stories.get((this.adapter.stories.size() - 1) - this.position).getShortcode());
            intent.putExtra("original_height", this.adapter.stories.get((this.adapter.stories.size() - 1) - this.position).getOriginalHeight());
            intent.putExtra("original_width", this.adapter.stories.get((this.adapter.stories.size() - 1) - this.position).getOriginalWidth());
            intent.putExtra("media_Title", this.adapter.stories.get((this.adapter.stories.size() - 1) - this.position).getMediaTitle());
            intent.putExtra("media_id", this.adapter.stories.get((this.adapter.stories.size() - 1) - this.position).getMediaId());
            intent.putExtra("caption", this.adapter.stories.get((this.adapter.stories.size() - 1) - this.position).getCaption());
            intent.putExtra("isFeed", false);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            this.adapter.context.startActivity(intent);
            return;
        }
        // Offline, no activity is started and only a short toast appears.
        Toast.makeText(this.adapter.context, "Please check internet connection...", Toast.LENGTH_SHORT).show();
    }
}
