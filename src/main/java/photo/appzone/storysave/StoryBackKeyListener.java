/*
 * Makes the back key leave selection mode in DownloadFragment. On key release, while the static
 * selection flag is on, it fades and hides the selection bar and turns the flag off. It also
 * refreshes the adapter, clears the selected items, ids and count, and unmarks every media item,
 * then consumes the key. In every other case the key passes on.
 */
package photo.appzone.storysave;

import android.view.KeyEvent;
import android.view.View;

class StoryBackKeyListener implements View.OnKeyListener {
    final DownloadFragment host;
    StoryBackKeyListener(DownloadFragment host) { this.host = host; }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of back is handled, so one press is not acted on twice for its down and
        // up events.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        // A detached fragment or an inactive selection lets the back key through to normal
        // handling.
        if (this.host.getActivity() == null || !DownloadFragment.selectionMode) {
            System.out.println("onBackPressed  else");
            return false;
        }
        this.host.selectionBar.animate().

                alpha(0.0f).

                setDuration(200);
        this.host.selectionBar.setVisibility(View.GONE);
        DownloadFragment.selectionMode = false;
        if (this.host.mediaAdapter != null) {
            this.host.mediaAdapter.notifyDataSetChanged();
        }
        System.out.println("onBackPressed work : ");
        if (this.host.selectedItems != null) {
            this.host.selectedItems.clear();
        }
        if (this.host.selectedIds != null) {
            this.host.selectedIds.clear();
            this.host.selectedCount = 0;
        }
        if (this.host.mediaItems == null || this.host.mediaItems.size() <= 0) {
            // The key is still consumed here, even though there are no items to unmark.
            return true;
        }
        for (int i = 0; i < this.host.mediaItems.size(); i++) {
            this.host.mediaItems.get(i).setSelected(false);
        }
        return true;
    }
}
