package photo.appzone.storysave;

import android.widget.Toast;

/**
 * A failed sign-in: a toast, and the next finished page may try again.
 */
class LoginErrorRunnable implements Runnable {
    final WebFacebookLogin activity;

    LoginErrorRunnable(WebFacebookLogin webFacebookLogin) {
        this.activity = webFacebookLogin;
    }

    @Override
    public void run() {
        this.activity.signingIn = false;
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
    }
}
