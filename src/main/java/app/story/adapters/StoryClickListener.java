/*
 * A row click handler made at bind time with that row's position. Without an active connection it
 * only shows a toast. Otherwise it reads the story at that position from the adapter's list and
 * opens AlbumActivity for "album", Repost for "image" and Single_storyshower for any other type.
 * Each intent carries the item's fields as extras under fixed keys, plus the adapter's fullName.
 * Before an album opens, the adapter's receiver is unregistered from the context.
 */
package app.story.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import photo.appzone.storysave.AlbumActivity;
import photo.appzone.storysave.Repost;
import photo.appzone.storysave.Single_storyshower;

class StoryClickListener implements View.OnClickListener {
    final StoryAdapter adapter;
    /**
     * The index fixed at bind time; the item is read from the current list when the click happens.
     */
    final int position;
    StoryClickListener(StoryAdapter storyAdapter, int position){
        this.adapter=storyAdapter;
        this.position=position;
    }
    public void onClick(View itemView) {
        // Connectivity is checked at click time, not when the row is bound.
        if (this.adapter.isNetworkAvailable()) {
            // A null type throws here; matching ignores case, so "ALBUM" also opens the album
            // screen.
            String type = this.adapter.stories.get(this.position).getMediaType();
            if (type.equalsIgnoreCase("album")) {
                // Unregistering needs both context and receiver. The platform throws
                // IllegalArgumentException for a receiver that is not registered, e.g. on a second
                // album click; it is printed and ignored.
                if (!(this.adapter.context == null || this.adapter.receiver == null)) {
                    try {
                        this.adapter.context.unregisterReceiver(this.adapter.receiver);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    System.out.println("Story UnRegistered1207");
                }
                Intent i = new Intent(this.adapter.context, AlbumActivity.class);
                i.putExtra("current_position", this.position);
                i.putExtra("url", this.adapter.stories.get(this.position).getUrl());
                // Keys must match the receiving screen's reads character for character, including
                // "widht"; height and width go in as Integer values.
                i.putExtra("height", Integer.valueOf(this.adapter.stories.get(this.position).getHeight()));
                i.putExtra("widht", Integer.valueOf(this.adapter.stories.get(this.position).getWidth()));
                i.putExtra("user_image_url", this.adapter.stories.get(this.position).getUserImageUrl());
                i.putExtra("user_name", this.adapter.stories.get(this.position).getUserName());
                i.putExtra("full_name", this.adapter.fullName);
                i.putExtra("position", this.position);
                i.putExtra("code_HdUrl", this.adapter.stories.get(this.position).getShortcode());
                i.putExtra("original_height", this.adapter.stories.get(this.position).getOriginalHeight());
                i.putExtra("original_width", this.adapter.stories.get(this.position).getOriginalWidth());
                i.putExtra("media_Title", this.adapter.stories.get(this.position).getMediaTitle());
                i.putExtra("media_id", this.adapter.stories.get(this.position).getMediaId());
                // user_id and taken_at are sent only on the album path.
                i.putExtra("user_id", this.adapter.stories.get(this.position).getUserId());
                i.putExtra("taken_at", this.adapter.stories.get(this.position).getTakenAt());
                i.putExtra("caption", this.adapter.stories.get(this.position).getCaption());
                System.out.println("caption : " + this.adapter.stories.get(this.position).getCaption());
                // A running instance of the target is brought forward instead of a new one being
                // stacked. setFlags replaces any flags already set.
                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                this.adapter.context.startActivity(i);
            } else if (type.equalsIgnoreCase("image")) {
                // Image items go to Repost under the same keys as albums, except user_id and
                // taken_at, and with isFeed added.
                Intent intent = new Intent(this.adapter.context, Repost.class);
                intent.putExtra("current_position", this.position);
                intent.putExtra("url", this.adapter.stories.get(this.position).getUrl());
                intent.putExtra("height", Integer.valueOf(this.adapter.stories.get(this.position).getHeight()));
                intent.putExtra("widht", Integer.valueOf(this.adapter.stories.get(this.position).getWidth()));
                intent.putExtra("user_image_url", this.adapter.stories.get(this.position).getUserImageUrl());
                intent.putExtra("user_name", this.adapter.stories.get(this.position).getUserName());
                intent.putExtra("full_name", this.adapter.fullName);
                intent.putExtra("position", this.position);
                intent.putExtra("code_HdUrl", this.adapter.stories.get(this.position).getShortcode());
                intent.putExtra("original_height", this.adapter.stories.get(this.position).getOriginalHeight());
                intent.putExtra("original_width", this.adapter.stories.get(this.position).getOriginalWidth());
                intent.putExtra("media_Title", this.adapter.stories.get(this.position).getMediaTitle());
                intent.putExtra("media_id", this.adapter.stories.get(this.position).getMediaId());
                intent.putExtra("caption", this.adapter.stories.get(this.position).getCaption());
                // isFeed is true on the image path and the remaining path, and is not sent for
                // albums.
                intent.putExtra("isFeed", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                this.adapter.context.startActivity(intent);
            } else {
                // Any type other than album or image, including "video" and unknown values, opens
                // the single-story screen.
                Intent intent = new Intent(this.adapter.context, Single_storyshower.class);
                // The position goes out under three keys here: main_position, current_position and
                // position.
                intent.putExtra("main_position", this.position);
                intent.putExtra("current_position", this.position);
                intent.putExtra("height", Integer.valueOf(this.adapter.stories.get(this.position).getHeight()));
                intent.putExtra("widht", Integer.valueOf(this.adapter.stories.get(this.position).getWidth()));
                // Only this path sends the video URL; it also sends the image URL as "imageUrl"
                // and the user name as "userName" instead of "url" and "user_name".
                intent.putExtra("video", this.adapter.stories.get(this.position).getVideoUrl());
                intent.putExtra("userName", this.adapter.stories.get(this.position).getUserName());
                intent.putExtra("imageUrl", this.adapter.stories.get(this.position).getUrl());
                intent.putExtra("user_image_url", this.adapter.stories.get(this.position).getUserImageUrl());
                intent.putExtra("full_name", this.adapter.fullName);
                intent.putExtra("position", this.position);
                intent.putExtra("code_HdUrl", this.adapter.stories.get(this.position).getShortcode());
                intent.putExtra("original_height", this.adapter.stories.get(this.position).getOriginalHeight());
                intent.putExtra("original_width", this.adapter.stories.get(this.position).getOriginalWidth());
                intent.putExtra("media_Title", this.adapter.stories.get(this.position).getMediaTitle());
                intent.putExtra("media_id", this.adapter.stories.get(this.position).getMediaId());
                intent.putExtra("caption", this.adapter.stories.get(this.position).getCaption());
                intent.putExtra("isFeed", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                this.adapter.context.startActivity(intent);
            }
        } else {
            // Nothing opens while offline; the toast is the only feedback.
            Toast.makeText(this.adapter.context, "Please check internet connection...", Toast.LENGTH_SHORT).show();
        }
    }
}
