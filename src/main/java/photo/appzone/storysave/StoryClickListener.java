/*
 * Gates a story tap on connectivity. With a network, it starts FeedStoryTv from the adapter's
 * context with the row's extras; without one, it shows a fixed toast and starts nothing.
 */
package photo.appzone.storysave;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Opens FeedStoryTv for one story with the values captured at bind time. StoryAdapter passes the
 * title as fullName and the profile picture URL as profilePic.
 */
class StoryClickListener implements View.OnClickListener {
    final StoryAdapter adapter;
    final int position;
    final String userId;
    final String userName;
    final String fullName;
    final String profilePic;

    StoryClickListener(StoryAdapter storyAdapter, int i, String str, String str2, String str3, String str4) {
        adapter = storyAdapter;
        position = i;
        userId = str;
        userName = str2;
        fullName = str3;
        profilePic = str4;
    }

    public void onClick(View view) {
        if (adapter.isNetworkAvailable()) {
            // The receiving activity must read these exact keys: "position", "USER_ID",
            // "USER_NAME", "user_FULLNAME" and "profile_pic".
            Intent intent = new Intent(adapter.context, FeedStoryTv.class);
            intent.putExtra("position", position);
            intent.putExtra("USER_ID", userId);
            intent.putExtra("USER_NAME", userName);
            intent.putExtra("user_FULLNAME", fullName);
            intent.putExtra("profile_pic", profilePic);
            adapter.context.startActivity(intent);
            // Returning here keeps the offline toast from showing after a successful start.
            return;
        }
        Context context = adapter.context;
        Toast.makeText(context, "Please check internet connection...", Toast.LENGTH_SHORT).show();
    }

}
