/*
 * Opens FeedStoryTv for a tapped favourite user and passes the position, id, username, full name
 * and profile picture as intent extras. When the adapter reports no connected network it shows a
 * toast instead.
 */
package photo.appzone.storysave;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class FavUserClickListener implements View.OnClickListener {
    final FavUserAdapter adapter;
    final int position;
    final String userId;
    final String userName;
    final String fullName;
    final String profilePic;

    /**
     * The values are fixed when the row is bound; later changes to the adapter's list do not reach
     * an existing listener.
     */
    FavUserClickListener(FavUserAdapter adapter, int position, String userId, String userName, String fullName, String profilePic) {
        this.adapter = adapter;
        this.position = position;
        this.userId = userId;
        this.userName = userName;
        this.fullName = fullName;
        this.profilePic = profilePic;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.isNetworkAvailable()) {
            // The extra keys are passed exactly as written, mixed casing included, so the
            // receiving screen must read the same strings.
            Intent intent = new Intent(this.adapter.context, FeedStoryTv.class);
            intent.putExtra("position", this.position);
            intent.putExtra("USER_ID", this.userId);
            intent.putExtra("USER_NAME", this.userName);
            intent.putExtra("user_FULLNAME", this.fullName);
            intent.putExtra("profile_pic", this.profilePic);
            this.adapter.context.startActivity(intent);
            return;
        }
        Toast.makeText(this.adapter.context, "Please check internet connection...", Toast.LENGTH_SHORT).show();
    }
}
