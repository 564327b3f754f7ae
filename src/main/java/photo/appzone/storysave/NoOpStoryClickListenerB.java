/*
 * Click listener for a MediaGridAdapter view that does nothing on click; it only holds the
 * adapter.
 */
package photo.appzone.storysave;

import android.view.View;

class NoOpStoryClickListenerB implements View.OnClickListener {
    final MediaGridAdapter adapter;

    NoOpStoryClickListenerB(MediaGridAdapter mediaGridAdapter) {
        adapter = mediaGridAdapter;
    }

    @Override
    public void onClick(View view) {
    }
}
