/*
 * Click listener for a MediaGridAdapter view that does nothing on click; it only holds the
 * adapter.
 */
package photo.appzone.storysave;

import android.view.View;

class NoOpStoryClickListener implements View.OnClickListener {
    final MediaGridAdapter adapter;

    NoOpStoryClickListener(MediaGridAdapter mediaGridAdapter) {
        adapter = mediaGridAdapter;
    }

    @Override
    public void onClick(View view) {
    }
}
