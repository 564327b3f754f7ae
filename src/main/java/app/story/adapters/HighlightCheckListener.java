package app.story.adapters;

import android.view.View;

// Click listener for the check icon; does nothing
class HighlightCheckListener implements View.OnClickListener {
    final HighlightAdapter adapter;
    HighlightCheckListener(HighlightAdapter adapter) { this.adapter = adapter; }
    /**
     * Because this listener makes the icon clickable, taps on it never open the item.
     */
    @Override public void onClick(View view) {
        // No action
    }
}
