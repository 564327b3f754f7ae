/*
 * Turns raw touches on a RecyclerView into item callbacks. The GestureDetector, built around
 * RecyclerLongPressListener, decides whether a touch is a tap, and clickListener then receives the
 * touched child and its layout position. RecyclerLongPressListener gets this instance and the
 * RecyclerView, so it can reach both clickListener and the list.
 */
package photo.appzone.storysave.mydownloads;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    public RecyclerItemClickListener clickListener;
    private GestureDetector gestureDetector;

    public interface RecyclerItemClickListener {
        void onItemClick(View view, int i);

        void onItemLongClick(View view, int i);
    }

    public RecyclerTouchListener(Context context, RecyclerView recyclerView, RecyclerItemClickListener clickListener2) {
        this.clickListener = clickListener2;
        this.gestureDetector = new GestureDetector(context, new RecyclerLongPressListener(this, recyclerView));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // Reports a click only when the gesture detector recognises a tap on a child
        if (child != null && this.clickListener != null && this.gestureDetector.onTouchEvent(e)) {
            this.clickListener.onItemClick(child, view.getChildLayoutPosition(child));
        }
        // Returning false means the gesture is never claimed, so the RecyclerView's own scrolling
        // and its children's click handling still receive the events.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
