/*
 * Turns a tap on the highlights strip into a launch of the highlight viewer. Each tap builds
 * parallel lists of highlight ids and titles from the fragment, and the viewer gets the tapped
 * entry plus the fragment's full name.
 */
package photo.appzone.storysave;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import photo.appzone.storysave.apputils.HorizontalListView;

/**
 * Opens the tapped highlight of the strip. HeighLightStory_shower gets all the strip's highlights
 * too, for next and previous.
 */
class HighlightClickListener implements HorizontalListView.OnItemClickListener {
    /**
     * Read at tap time, so the highlights and full name sent are the ones current then.
     */
    final StoryFragment fragment;

    HighlightClickListener(StoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        // Position indexes both lists, so the strip must show highlights in the same order as
        // fragment.highlights.
        for (DownloadInfo highlight : fragment.highlights) {
            ids.add(highlight.getHighlightId());
            titles.add(highlight.getTitle());
        }
        Intent intent = new Intent(fragment.getActivity(), HeighLightStory_shower.class);
        intent.putExtra("highlight_id", ids.get(position));
        intent.putExtra("highlight_title", titles.get(position));
        intent.putExtra("full_name", fragment.fullName);
        intent.putStringArrayListExtra("highlight_ids", ids);
        intent.putStringArrayListExtra("highlight_titles", titles);
        fragment.startActivity(intent);
    }
}
