/*
 * Drives multi-select in MediaListFragment2. A long press starts selection mode and the action
 * mode while hiding the toolbar, and later taps toggle items. When taps empty the selection, the
 * action mode closes and the toolbar fades back in.
 */
package photo.appzone.storysave.mydownloads;

import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

import photo.appzone.storysave.R;

class SelectionClickListener implements RecyclerTouchListener.RecyclerItemClickListener {
    final MediaListFragment2 fragment;

    SelectionClickListener(MediaListFragment2 fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(View view, int position) {
        // Taps made outside selection mode do nothing here.
        if (this.fragment.multiSelect) {
            this.fragment.toggleSelection(position);
            // Once the last item is deselected, selection mode ends. The toolbar becomes visible
            // only after 1200 ms, which leaves time for the animation.
            if ((this.fragment.multiSelect) && (this.fragment.selectedItems.size() == 0)) {
                this.fragment.actionMode.finish();
                this.fragment.toolbar.startAnimation(AnimationUtils.loadAnimation((MediaView)this.fragment.getActivity(), R.anim.fadeindownloadtbr));
                new Handler().postDelayed(new ShowToolbarRunnable(this), 1200L);
            }
        }
    }

    public void onItemLongClick(View view, int position) {
        if (!this.fragment.multiSelect) {
            // A fresh list replaces any earlier selection, and the action mode is started only if
            // none is running.
            this.fragment.selectedItems = new ArrayList();
            this.fragment.multiSelect = true;
            this.fragment.toolbar.startAnimation(this.fragment.fadeInAnimation);
            this.fragment.toolbar.setVisibility(View.GONE);
            if (this.fragment.actionMode == null) {
                this.fragment.actionMode = this.fragment.getActivity().startActionMode(this.fragment.actionModeCallback);
            }
        }
        // This runs on every long press, so long-pressing a selected item deselects it.
        this.fragment.toggleSelection(position);
    }
}
