package app.story.adapters;

import android.view.View;

// Click listener for the overlay layer; does nothing
class AlbumLayerListener implements View.OnClickListener {
    final AlbumAdapter adapter;
    AlbumLayerListener(AlbumAdapter adapter) { this.adapter = adapter; }
    /**
     * While the layer is visible, taps on it land here and do nothing.
     */
    @Override public void onClick(View view) {
        // No action
    }
}
