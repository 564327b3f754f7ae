/*
 * Opens a full-screen viewer when a row of AlbumAdapter is tapped, using the adapter's items,
 * context and fullName and the position captured at bind time. Without an active network it only
 * shows a toast; otherwise photos go to Repost and videos to Single_storyshower, each with the
 * item's fields as extras and isFeed set to true.
 */
package app.story.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import photo.appzone.storysave.Repost;
import photo.appzone.storysave.Single_storyshower;

// Click listener for the item (handles opening image/video viewer)
class AlbumItemClickListener implements View.OnClickListener {
    final AlbumAdapter adapter;
    /**
     * Adapter position at bind time, used directly as the index into adapter.items.
     */
    final int position;
    AlbumItemClickListener(AlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override public void onClick(View v) {
        if (adapter.isNetworkAvailable()) {
            // A videoUrl of exactly one space means a photo; any other value opens the video
            // viewer.
            if (adapter.items.get(position).videoUrl().equalsIgnoreCase(" ")) {
                Intent i = new Intent(adapter.context, Repost.class);
                i.putExtra("current_position", position);
                i.putExtra("url", adapter.items.get(position).imageUrl());
                // Integer.valueOf sends height and width as Integer extras, while original_height
                // and original_width carry height() and width() as returned; keys, including the
                // spelling widht, must match what the receiving activity reads.
                i.putExtra("height", Integer.valueOf(adapter.items.get(position).height()));
                i.putExtra("widht", Integer.valueOf(adapter.items.get(position).width()));
                i.putExtra("user_image_url", adapter.items.get(position).userImageUrl());
                i.putExtra("user_name", adapter.items.get(position).userName());
                i.putExtra("full_name", adapter.fullName);
                // current_position and position carry the same index here.
                i.putExtra("position", position);
                i.putExtra("code_HdUrl", adapter.items.get(position).shortcode());
                i.putExtra("original_height", adapter.items.get(position).height());
                i.putExtra("original_width", adapter.items.get(position).width());
                i.putExtra("media_Title", adapter.items.get(position).mediaTitle());
                i.putExtra("media_id", adapter.items.get(position).mediaId());
                i.putExtra("caption", adapter.items.get(position).caption());
                i.putExtra("isFeed", true);
                // setFlags replaces any earlier flags; REORDER_TO_FRONT brings an existing
                // instance of the activity to the front, which then gets this intent through
                // onNewIntent instead of a new onCreate.
                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                adapter.context.startActivity(i);
            } else {
                Intent i = new Intent(adapter.context, Single_storyshower.class);
                i.putExtra("main_position", position);
                i.putExtra("current_position", position);
                i.putExtra("height", Integer.valueOf(adapter.items.get(position).height()));
                i.putExtra("widht", Integer.valueOf(adapter.items.get(position).width()));
                i.putExtra("video", adapter.items.get(position).videoUrl());
                i.putExtra("userName", adapter.items.get(position).userName());
                i.putExtra("imageUrl", adapter.items.get(position).imageUrl());
                i.putExtra("user_image_url", adapter.items.get(position).userImageUrl());
                i.putExtra("full_name", adapter.fullName);
                i.putExtra("position", position);
                i.putExtra("code_HdUrl", adapter.items.get(position).shortcode());
                i.putExtra("original_height", adapter.items.get(position).height());
                i.putExtra("original_width", adapter.items.get(position).width());
                i.putExtra("media_Title", adapter.items.get(position).mediaTitle());
                i.putExtra("media_id", adapter.items.get(position).mediaId());
                i.putExtra("caption", adapter.items.get(position).caption());
                i.putExtra("isFeed", true);
                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                adapter.context.startActivity(i);
            }
        } else {
            Toast.makeText(adapter.context, "Please check internet connection...", Toast.LENGTH_SHORT).show();
        }
    }
}
