/*
 * Carries one profile's parsed values from UserProfileCallback to the UI thread and binds them to
 * the activity's views. The picture is loaded with Glide using a cross-fade and a circle crop.
 * Post, follower and following counts are shown as plain numbers, the username gets an "@" prefix,
 * and the full name falls back to the username.
 */
package photo.appzone.storysave;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

class ProfileBindRunnable implements Runnable {
    final UserProfileCallback owner;
    final String url;
    final int posts;
    final int followers;
    final int following;
    final String username;
    final String fullName;

    ProfileBindRunnable(UserProfileCallback userProfileCallback, String str, int i, int i2, int i3, String str2, String str3) {
        owner = userProfileCallback;
        url = str;
        posts = i;
        followers = i2;
        following = i3;
        username = str2;
        fullName = str3;
    }

    public void run() {



        Activity activity = owner.activity;
        // A finishing activity skips only the image load; the text views below are still set.
        if (activity != null && !activity.isFinishing()) {
            RequestBuilder<Drawable> request = Glide.with(owner.activity.getApplicationContext()).load(url);
            request.transition(DrawableTransitionOptions.withCrossFade());
            request.apply(RequestOptions.circleCropTransform()).into(owner.activity.profilePicView);


        }
        // String.valueOf prints each count as a plain decimal, so 1500 followers shows as "1500".
        owner.activity.postsText.setText(String.valueOf(posts));
        owner.activity.followersText.setText(String.valueOf(followers));
        owner.activity.followingText.setText(String.valueOf(following));
        owner.activity.usernameText.setText("@" + username);

        String fullname = fullName;
        // For example, a null or "" full name shows the username without the "@" prefix.
        if (fullname != null && !fullname.isEmpty() && fullname.length() != 0) {
            owner.activity.fullNameText.setText(fullName);
        } else {
            owner.activity.fullNameText.setText(username);
        }
    }
}
