/*
 * Checks connectivity on every tap. When online it starts WebFacebookLogin with the url extra set
 * to LINKED_LOGIN_URL. When offline it shows the check-connection toast and starts nothing.
 */
package photo.appzone.storysave;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Linked-account button: opens the sign-in page's linked-account route, or only shows a toast when
 * offline.
 */
class FacebookLoginClickListener implements View.OnClickListener {
    final LoginActivityNew activity;

    FacebookLoginClickListener(LoginActivityNew loginActivityNew) {
        this.activity = loginActivityNew;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.isNetworkAvailable()) {
            Intent intent = new Intent(this.activity, WebFacebookLogin.class);
            intent.putExtra("url", WebFacebookLogin.LINKED_LOGIN_URL);
            this.activity.startActivity(intent);
            // Returning here keeps the offline toast from showing after the sign-in screen has
            // started.
            return;
        }
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
    }
}
