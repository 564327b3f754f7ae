/*
 * Click listener holding a StoryAdapter reference; its onClick body is empty, so clicks have no
 * effect.
 */
package app.story.adapters;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final StoryAdapter owner;

    NoopClickListener(StoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
