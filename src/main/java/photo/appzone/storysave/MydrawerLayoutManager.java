/*
 * Vertical linear layout manager for MydrawerActivity with predictive item animations turned off,
 * so RecyclerView skips their extra pre-layout pass.
 */
package photo.appzone.storysave;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

class MydrawerLayoutManager extends LinearLayoutManager {
    final MydrawerActivity activity;

    MydrawerLayoutManager(MydrawerActivity mydrawerActivity, Context context) {
        super(context);
        activity = mydrawerActivity;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
