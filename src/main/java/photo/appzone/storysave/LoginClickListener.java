/*
 * Checks connectivity through the login screen on every tap. Online, it starts WebFacebookLogin
 * with LOGIN_URL as the "url" extra; offline, the user stays on the screen.
 */
package photo.appzone.storysave;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Login button: opens the service's web sign-in page, or only shows a toast when offline.
 */
class LoginClickListener implements View.OnClickListener {
    final LoginActivityNew activity;

    LoginClickListener(LoginActivityNew loginActivityNew) {
        this.activity = loginActivityNew;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.isNetworkAvailable()) {
            Intent intent = new Intent(this.activity, WebFacebookLogin.class);
            intent.putExtra("url", WebFacebookLogin.LOGIN_URL);
            this.activity.startActivity(intent);
            // Without this return the offline toast would also show after the sign-in page starts.
            return;
        }
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
    }
}
