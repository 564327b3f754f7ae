/*
 * Opens the options dialog for the grid item at the adapter position captured when its view was
 * bound.
 */
package photo.appzone.storysave.mydownloads;

import android.view.View;

class ThumbnailClickListener implements View.OnClickListener {
    final MediaListFragment fragment;

    /**
     * Fixed at bind time; onBindViewHolder sets a new listener each time a holder is rebound.
     */
    final int position;

    ThumbnailClickListener(MediaListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public void onClick(View view) {
        this.fragment.showOptionsDialog(position);
    }
}
