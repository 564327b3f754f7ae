/*
 * Opens a viewer when a media grid cell is clicked, or shows a connection warning when offline.
 * The media type of the item at the captured position chooses the screen: album opens
 * AlbumActivity after the adapter's broadcast receiver is unregistered, video opens
 * Single_storyshower, and any other type opens Repost. Each intent carries the item's URLs, sizes,
 * ids and user fields as extras, plus the adapter's username as full_name and isFeed set to true.
 * FLAG_ACTIVITY_REORDER_TO_FRONT brings an already running instance of the screen forward instead
 * of stacking a new one.
 */
package photo.appzone.storysave;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class StoryItemClickListener2 implements View.OnClickListener {
    final MediaGridAdapter2 owner;
    /**
     * Adapter position captured when the listener was created. It indexes owner.items directly, so
     * that list must not shrink or reorder before the click.
     */
    final int position;

    StoryItemClickListener2(MediaGridAdapter2 owner, int position) {
        this.owner = owner;
        this.position = position;
    }



    public void onClick(View view) {
             if (owner.isNetworkConnected()) {

                 // Compared ignoring case, so "Video" and "VIDEO" both take the video branch; a
                 // null type throws on the call below.
                 String type = owner.items.get(position).getMediaType();
                 if (type.equalsIgnoreCase("album")) {
                     if (owner.context != null && owner.receiver != null) {
                         // Unregistering a receiver that is not registered throws
                         // IllegalArgumentException; it is caught here, so the album still opens.
                         try {
                             owner.context.unregisterReceiver(owner.receiver);
                         } catch (IllegalArgumentException e) {
                             e.printStackTrace();
                         }
                         System.out.println("Story UnRegistered1207");
                     }

                     Intent intent = new Intent(owner.context, AlbumActivity.class);
                     intent.putExtra("current_position", position);
                     intent.putExtra("url", owner.items.get(position).getUrl());
                     // Sizes are sent as ints parsed from strings; for example, "640" gives 640. A
                     // null or non-numeric value throws NumberFormatException, and no screen
                     // opens.
                     intent.putExtra("height", Integer.parseInt(owner.items.get(position).getHeight()));
                     // The key is spelled widht, and the receiving screen has to read exactly that
                     // key.
                     intent.putExtra("widht", Integer.parseInt(owner.items.get(position).getWidth()));
                     intent.putExtra("user_image_url", owner.items.get(position).getUserImageUrl());
                     intent.putExtra("user_name", owner.items.get(position).getUserName());
                     intent.putExtra("full_name", owner.username);
                     intent.putExtra("position", position);
                     intent.putExtra("code_HdUrl", owner.items.get(position).getShortcode());
                     intent.putExtra("original_height", owner.items.get(position).getOriginalHeight());
                     intent.putExtra("original_width", owner.items.get(position).getOriginalWidth());
                     intent.putExtra("media_Title", owner.items.get(position).getMediaTitle());
                     intent.putExtra("media_id", owner.items.get(position).getMediaId());
                     intent.putExtra("user_id", owner.items.get(position).getUserId());
                     // Only the album intent carries taken_at.
                     intent.putExtra("taken_at", owner.items.get(position).getTakenAt());
                     intent.putExtra("caption", owner.items.get(position).getCaption());
                     intent.putExtra("isFeed", true);
                     intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                     owner.context.startActivity(intent);

                 } else if(type.equalsIgnoreCase("video")){
                     Intent intent = new Intent(owner.context, Single_storyshower.class);
                     // Only the video intent adds main_position, which holds the same value as
                     // current_position.
                     intent.putExtra("main_position", position);
                     intent.putExtra("current_position", position);
                     // Integer.valueOf parses like parseInt and throws the same
                     // NumberFormatException on a null or non-numeric string.
                     intent.putExtra("height", Integer.valueOf(owner.items.get(position).getHeight()));
                     intent.putExtra("widht", Integer.valueOf(owner.items.get(position).getWidth()));
                     intent.putExtra("video", owner.items.get(position).getVideoUrl());
                     // The video screen gets the user name under "userName", not "user_name".
                     intent.putExtra("userName", owner.items.get(position).getUserName());
                     // Unlike the other two intents, this one sends the display URL as imageUrl
                     // instead of url, and it omits the original sizes and user_id.
                     intent.putExtra("imageUrl", owner.items.get(position).getUrl());
                     intent.putExtra("user_image_url", owner.items.get(position).getUserImageUrl());
                     intent.putExtra("full_name", owner.username);
                     intent.putExtra("position", position);
                     intent.putExtra("code_HdUrl", owner.items.get(position).getShortcode());
                     intent.putExtra("media_Title", owner.items.get(position).getMediaTitle());
                     intent.putExtra("media_id", owner.items.get(position).getMediaId());
                     intent.putExtra("caption", owner.items.get(position).getCaption());
                     System.out.println("caption : "+owner.items.get(position).getCaption());
                     intent.putExtra("isFeed", true);
                     intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                     owner.context.startActivity(intent);
                 } else{

                     // Any type other than album or video, including an empty string, opens
                     // Repost.
                     Intent intent = new Intent(owner.context, Repost.class);
                     intent.putExtra("current_position", position);
                     intent.putExtra("url", owner.items.get(position).getUrl());
                     intent.putExtra("height", Integer.parseInt(owner.items.get(position).getHeight()));
                     intent.putExtra("widht", Integer.parseInt(owner.items.get(position).getWidth()));
                     intent.putExtra("user_image_url", owner.items.get(position).getUserImageUrl());
                     intent.putExtra("user_name", owner.items.get(position).getUserName());
                     intent.putExtra("full_name", owner.username);
                     intent.putExtra("position", position);
                     intent.putExtra("code_HdUrl", owner.items.get(position).getShortcode());
                     intent.putExtra("original_height", owner.items.get(position).getOriginalHeight());
                     intent.putExtra("original_width", owner.items.get(position).getOriginalWidth());
                     intent.putExtra("media_Title", owner.items.get(position).getMediaTitle());
                     intent.putExtra("media_id", owner.items.get(position).getMediaId());
                     intent.putExtra("user_id", owner.items.get(position).getUserId());
                     intent.putExtra("caption", owner.items.get(position).getCaption());
                     intent.putExtra("isFeed", true);
                     intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                     owner.context.startActivity(intent);

                 }

             }else {
                 Toast.makeText(owner.context,"Please check internet connection...", Toast.LENGTH_SHORT).show();
             }

    }
}
