/*
 * Horizontal scrolling row that builds one child view per adapter entry inside a single horizontal
 * LinearLayout. Taps on a child are forwarded to a listener along with the entry's index. The
 * constructor creates that container, and setAdapter fills it eagerly. Each child's
 * PositionClickListener looks up the current listener at click time, so the listener may be set
 * before or after the adapter.
 */
package photo.appzone.storysave.apputils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HorizontalListView extends HorizontalScrollView {

    private String tag = "HorizontalListView";
    private ViewGroup layout = null;
    private Context context = null;
    private ListAdapter adapter = null;
    public OnItemClickListener itemClickListener = null;


    public HorizontalListView(Context context, AttributeSet atts){
        super(context, atts);
        this.context = context;

        // HorizontalScrollView allows only one direct child, so every item goes into this
        // LinearLayout.
        LinearLayout viewGroup = new LinearLayout(context);
        viewGroup.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        viewGroup.setLayoutParams(layoutParams);
        layout = viewGroup;
        addView(layout);

        setHorizontalScrollBarEnabled(false);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        itemClickListener = onItemClickListener;
    }

    public void setAdapter(ListAdapter listAdapter) {
        adapter = listAdapter;
        // The adapter field is updated even when null, but then the old children stay. The
        // constructor's addView keeps getChildCount() at 1 here.
        if (getChildCount() == 0 || listAdapter == null)
            return;

        layout.removeAllViews();

        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Every view is built at once with no convertView, so a large adapter creates all its
            // views up front. Null views are skipped, but later items keep their true adapter
            // index.
            View item = adapter.getView(i, null, layout);
            if (item == null)
                continue;

            item.setOnClickListener(new PositionClickListener(i));
            layout.addView(item);
        }
    }

    public class PositionClickListener implements View.OnClickListener {

        private int position;

        public PositionClickListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View view) {
            // The listener is read from the outer field on each click rather than captured, so
            // replacing it later takes effect.
            OnItemClickListener itemClickListener = HorizontalListView.this.itemClickListener;
            if (itemClickListener != null){
                itemClickListener.onItemClick(view, position);
            }
        }
    }

    public interface OnItemClickListener{
        public void onItemClick(View view, int position);
    }
}
