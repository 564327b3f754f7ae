/*
 * Re-renders the owner's shower when run, passing the shower's own loadedItems list back into its
 * showItems() method.
 */
package photo.appzone.storysave;

public class ApplyFilterRunnable implements Runnable {
    final FeedCallback owner;

    ApplyFilterRunnable(FeedCallback feed) {
        this.owner = feed;
    }

    @Override
    public void run() {
        this.owner.shower.showItems(this.owner.shower.loadedItems);
    }
}
