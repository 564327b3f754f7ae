/*
 * Click listener that the story grid adapter attaches to each cell's check icon; it holds that
 * adapter.
 */
package photo.appzone.storysave;

import android.view.View;

class CheckClickListener implements View.OnClickListener {
    final StoryGridAdapter2 adapter;

    CheckClickListener(StoryGridAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

    }
}
