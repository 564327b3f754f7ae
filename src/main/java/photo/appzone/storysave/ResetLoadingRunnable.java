/*
 * Marks the refresh task's activity as idle again by clearing isFetching and setting
 * progressVisible back to true, so the next refresh can fetch.
 */
package photo.appzone.storysave;

class ResetLoadingRunnable implements Runnable {
    final MydrawerRefreshTask holder;

    ResetLoadingRunnable(MydrawerRefreshTask holder) {
        this.holder = holder;
    }

    public void run() {
        holder.owner.activity.isFetching = false;
        holder.owner.activity.progressVisible = true;
    }
}
