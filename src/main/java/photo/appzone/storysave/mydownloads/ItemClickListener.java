/*
 * Routes taps and long presses on grid items of MediaListFragment into its multi-select state. A
 * long press outside selection starts a fresh selection list, hides the toolbar, starts the action
 * mode if none is running, and then toggles the pressed item. A tap only toggles while selection
 * is active. When a tap empties the selection, the mode is finished and the toolbar fades back in,
 * becoming visible after 1200 ms through RestoreToolbarRunnable.
 */
package photo.appzone.storysave.mydownloads;

import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

import photo.appzone.storysave.R;

class ItemClickListener implements RecyclerTouchListener.RecyclerItemClickListener {
    final MediaListFragment fragment;

    ItemClickListener(MediaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        MediaListFragment mediaListFragment = this.fragment;
        if (mediaListFragment.selectionActive) {
            mediaListFragment.toggleSelection(position);
            MediaListFragment mediaListFragment2 = this.fragment;
            // Deselecting the last item ends selection mode: tapping the only selected item again
            // leaves a size of 0.
            if (mediaListFragment2.selectionActive && mediaListFragment2.selectedItems.size() == 0) {
                this.fragment.actionMode.finish();
                MediaListFragment mediaListFragment3 = this.fragment;
                mediaListFragment3.toolbar.startAnimation(AnimationUtils.loadAnimation((MediaView) mediaListFragment3.getActivity(), R.anim.fadeindownloadtbr));
                new Handler().postDelayed(new RestoreToolbarRunnable(this), 1200);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        if (!this.fragment.selectionActive) {
            MediaListFragment mediaListFragment = this.fragment;
            mediaListFragment.selectedItems = new ArrayList<>();
            MediaListFragment mediaListFragment2 = this.fragment;
            mediaListFragment2.selectionActive = true;
            mediaListFragment2.toolbar.setVisibility(View.GONE);
            MediaListFragment mediaListFragment3 = this.fragment;
            // Reuses an existing action mode instead of starting a second one.
            if (mediaListFragment3.actionMode == null) {
                mediaListFragment3.actionMode = mediaListFragment3.getActivity().startActionMode(this.fragment.actionModeCallback);
            }
        }
        // A long press during selection also toggles the item, but unlike a tap it does not end
        // the mode when the selection becomes empty.
        this.fragment.toggleSelection(position);
    }
}
