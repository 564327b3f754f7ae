/*
 * Click handler bound to one thumbnail that opens the options dialog for the position captured
 * when the view was bound.
 */
package photo.appzone.storysave.mydownloads;

import android.view.View;

class ThumbnailClickListener2 implements View.OnClickListener {
    final MediaListFragment2 fragment;
    final int position;

    ThumbnailClickListener2(MediaListFragment2 fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showOptionsDialog(this.position);
    }
}
