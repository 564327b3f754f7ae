/*
 * Gesture callbacks for a RecyclerView. A long press is mapped to the child view under the finger
 * and reported, with its layout position, to the owning touch listener's click listener.
 */
package photo.appzone.storysave.mydownloads;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class RecyclerLongPressListener extends GestureDetector.SimpleOnGestureListener {
    final RecyclerTouchListener owner;

    final RecyclerView recyclerView;

    RecyclerLongPressListener(RecyclerTouchListener owner, RecyclerView recyclerView) {
        this.owner = owner;
        this.recyclerView = recyclerView;
    }

    public void onLongPress(MotionEvent event) {
        View child = this.recyclerView.findChildViewUnder(event.getX(), event.getY());
        // Presses on empty space, or made while no listener is set, are ignored.
        if ((child != null) && (this.owner.clickListener != null)) {
            this.owner.clickListener.onItemLongClick(child, this.recyclerView.getChildLayoutPosition(child));
        }
    }

    /**
     * Returning true makes GestureDetector.onTouchEvent report a completed single tap as handled.
     */
    public boolean onSingleTapUp(MotionEvent event) {
        return true;
    }
}
