/*
 * Closes the FeedStoryTv activity by calling its finish() method when the attached view is
 * clicked.
 */
package photo.appzone.storysave;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final FeedStoryTv activity;

    FinishClickListener(FeedStoryTv feedStoryTv) {
        this.activity = feedStoryTv;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
