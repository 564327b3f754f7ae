/*
 * Runnable that sets the search activity's isLoading flag to true; SwipeRefreshListener refetches
 * users only while this flag is true.
 */
package photo.appzone.storysave;

class SetRefreshFlagRunnable implements Runnable {
    final ActivitySearch search;

    SetRefreshFlagRunnable(ActivitySearch search) {
        this.search = search;
    }

    @Override
    public void run() {
        search.isLoading = true;
    }
}
