/*
 * Abstract grid scroll listener that asks its subclass for more items. onScrolled records the
 * direction of each scroll step. onScrollStateChanged reads that flag, together with the layout
 * manager's visible range, once scrolling starts settling, and decides whether to call
 * onLoadMore().
 */
package photo.appzone.storysave;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private final GridLayoutManager layoutManager;
    /**
     * How many items short of the end loading may begin; a larger value loads earlier.
     */
    private final int threshold;
    private boolean scrolledDown;

    public EndlessScrollListener(GridLayoutManager layoutManager, int threshold) {
        this.layoutManager = layoutManager;
        this.threshold = threshold;
    }
    /**
     * Called on every settle that meets the condition, so an implementation has to ignore calls
     * made while a load is already running.
     */
    public abstract void onLoadMore();


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
        super.onScrollStateChanged(recyclerView, scrollState);

        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int visibleItemCount = layoutManager.getChildCount();


        System.out.println("Staes of recycleview : " + scrollState);
            // 2 is the settling state
            if (scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                if (firstVisibleItem <= lastVisibleItem) {
                    // Loads only after a downward scroll near the end. Example: 6 visible, first
                    // 10, threshold 4 gives 20, and 20 >= 18 items, so it loads.
                    if (scrolledDown && (visibleItemCount + firstVisibleItem + threshold) >= layoutManager.getItemCount()) {
                             onLoadMore();
                        }

                }

            }


    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only the latest step counts, and a zero dy counts as downward.
        scrolledDown = dy >= 0;
    }
}
