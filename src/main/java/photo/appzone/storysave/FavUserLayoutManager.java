/*
 * Vertical linear layout manager for FavUserActivity with predictive item animations turned off,
 * so RecyclerView skips their extra pre-layout pass.
 */
package photo.appzone.storysave;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

class FavUserLayoutManager extends LinearLayoutManager {
    final FavUserActivity activity;

    FavUserLayoutManager(FavUserActivity favUserActivity, Context context) {
        super(context);
        activity = favUserActivity;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
