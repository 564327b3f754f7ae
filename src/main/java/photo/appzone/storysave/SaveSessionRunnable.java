/*
 * Carries the user id, username, full name and profile picture URL found after sign-in. When run,
 * it passes them unchanged to the login screen's saveSession.
 */
package photo.appzone.storysave;

class SaveSessionRunnable implements Runnable {
    final WebFacebookLogin activity;
    final String userId;
    final String username;
    final String fullName;
    /**
     * All fields are final and set once, so run always sends the values given at construction.
     */
    final String profilePicUrl;

    SaveSessionRunnable(WebFacebookLogin webFacebookLogin, String userId, String username, String fullName, String profilePicUrl) {
        this.activity = webFacebookLogin;
        this.userId = userId;
        this.username = username;
        this.fullName = fullName;
        this.profilePicUrl = profilePicUrl;
    }

    @Override
    public void run() {
        this.activity.saveSession(this.userId, this.username, this.fullName, this.profilePicUrl);
    }
}
