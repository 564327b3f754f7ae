/*
 * Opens FeedStoryTv for one user of a StoriesAdapter row. It passes the row position, user id,
 * user name, full name and profile picture URL as intent extras. The values are fixed when the
 * listener is built, so each row needs its own instance.
 */
package photo.appzone.storysave;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Single Responsibility: Handle user story click to open FeedStoryTv
 */
class UserStoryClickListener implements View.OnClickListener {

    final StoriesAdapter adapter;
    final int position;
    final String userId;
    final String userName;
    final String fullName;
    final String profilePic;

    UserStoryClickListener(StoriesAdapter adapter, int position, String userId, String userName, String fullName, String profilePic) {
        this.adapter = adapter;
        this.position = position;
        this.userId = userId;
        this.userName = userName;
        this.fullName = fullName;
        this.profilePic = profilePic;
    }

    @Override
    public void onClick(View view) {
        // Without a network it only shows a toast and opens nothing.
        if (adapter.isNetworkAvailable()) {
            Intent intent = new Intent(adapter.context, FeedStoryTv.class)
                    .putExtra("position", position)
                    .putExtra("USER_ID", userId)
                    .putExtra("USER_NAME", userName)
                    .putExtra("user_FULLNAME", fullName)
                    .putExtra("profile_pic", profilePic);
            adapter.context.startActivity(intent);
        } else {
            Toast.makeText(adapter.context, "Please check internet connection...", Toast.LENGTH_SHORT).show();
        }
    }
}
