package photo.appzone.storysave;

/**
 * When run, asks the search callback's activity to show its users list again.
 */
class ReloadRunnable implements Runnable {
    final SearchCallback holder;

    ReloadRunnable(SearchCallback searchCallback) {
        this.holder = searchCallback;
    }

    @Override
    public void run() {
        this.holder.activity.showUsers();
    }
}
