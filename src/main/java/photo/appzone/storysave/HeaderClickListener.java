/*
 * Click listener bound to a MediaGridAdapter2; clicking its view leaves all state unchanged.
 */
package photo.appzone.storysave;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {
    final MediaGridAdapter2 owner;

    HeaderClickListener(MediaGridAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

    }
}
