/*
 * Runnable whose run() is empty; posting it to the UI thread does nothing.
 */
package photo.appzone.storysave;

class IdleRunnable implements Runnable {
    final ProfileResponseCallback page;

    IdleRunnable(ProfileResponseCallback page) {
        this.page = page;
    }

    @Override
    public void run() {
    }
}
