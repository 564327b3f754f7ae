/*
 * Click listener that the story grid adapter sets on each cell's overlay layer; it holds that
 * adapter.
 */
package photo.appzone.storysave;

import android.view.View;

class LayerClickListener implements View.OnClickListener {
    final StoryGridAdapter2 adapter;

    LayerClickListener(StoryGridAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

    }
}
