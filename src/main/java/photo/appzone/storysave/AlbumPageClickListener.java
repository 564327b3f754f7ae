/*
 * Click handler that asks the album activity to load the page whose index is held in its
 * pageCursor field.
 */
package photo.appzone.storysave;

import android.view.View;

class AlbumPageClickListener implements View.OnClickListener {
    final AlbumActivity activity;

    AlbumPageClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadPage(activity.pageCursor);
    }
}
