/*
 * Holds a StoryAdapter reference like NoopClickListener; its onClick body is empty, so clicks have
 * no effect.
 */
package app.story.adapters;

import android.view.View;

class NoopClickListenerAlt implements View.OnClickListener {
    final StoryAdapter owner;

    NoopClickListenerAlt(StoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
