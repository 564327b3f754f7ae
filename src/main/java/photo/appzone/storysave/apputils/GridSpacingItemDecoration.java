/*
 * Supplies per-item spacing for a grid RecyclerView. It splits each gap between neighbouring cells
 * by column, so every column ends up the same width. With includeEdge the outer left, right, top
 * and bottom edges also get the full spacing; without it only inner gaps are spaced.
 */
package photo.appzone.storysave.apputils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,RecyclerView recyclerView, RecyclerView.State state) {
        int position = recyclerView.getChildAdapterPosition(view); // item position
        // The column comes from the adapter position, so this assumes each item takes one span and
        // rows fill left to right.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // This uses integer division. For spanCount 3 and spacing 10, columns 0, 1 and 2 get
            // left/right of 10/3, 7/6 and 4/10, so each adjacent right plus left sums to 10.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // In the same example without edges, the columns get 0/7, 3/4 and 6/0, which leaves
            // the outer sides flush.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            // The first row gets no top offset here, so spacing appears only between rows.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }

}
