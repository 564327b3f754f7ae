/*
 * Opens the profile whose name is stored in preferences. It first tries the official app by
 * limiting the view intent to that package, and if that app is not installed, it opens the plain
 * web profile address in whatever app handles it.
 */
package photo.appzone.storysave;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenInstagramListener implements View.OnClickListener {
    final UserProfileActivity activity;

    OpenInstagramListener(UserProfileActivity userProfileActivity) {
        this.activity = userProfileActivity;
    }

    @Override
    public void onClick(View view) {
        // If the preference is absent, the name is empty, and both addresses end without a profile
        // part.
        String string = this.activity.preferences.getString("user_name", "");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://instagram.com/_u/" + string));
        intent.setPackage("com.instagram.android");
        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://instagram.com/" + string)));
        }
    }
}
