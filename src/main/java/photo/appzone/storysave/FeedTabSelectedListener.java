/*
 * Reacts to tab selection in the FeedStoryTv activity. It moves the view pager to the tab's index,
 * then sets exactly one of the activity's three selection flags, notifies at most one of two
 * listeners, and recolors the toolbar, tab strip and status bar. All three flags are written on
 * every selection, so after any call exactly one of them is true. Reselect and unselect events are
 * ignored.
 */
package photo.appzone.storysave;

import android.os.Build;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;

class FeedTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final FeedStoryTv activity;

    FeedTabSelectedListener(FeedStoryTv feedStoryTv) {
        this.activity = feedStoryTv;
    }

    @Override
    public void onTabReselected(TabLayout.Tab fVar) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab fVar) {
        // The pager moves before the branches run, so the page changes even for an index that no
        // branch names explicitly.
        this.activity.viewPager.setCurrentItem(fVar.getPosition());
        // Position 1 selects the story tab and calls feedListener.onAction(). Position 0, and any
        // index other than 1 or 2, falls to the last branch, which calls storyListener.onComplete().
        if (fVar.getPosition() == 1) {
            this.activity.feedSelected = false;
            this.activity.storySelected = true;
            this.activity.igtvSelected = false;
            this.activity.feedListener.onAction();
            System.out.println("tab.getPosition : " + fVar.getPosition());
            this.activity.toolbar.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.colorPrimary));
            this.activity.tabLayout.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.backArrow));
            // Below API 21 the method returns here and skips the final status bar call, because
            // Window.setStatusBarColor exists only from API 21.
            if (Build.VERSION.SDK_INT < 21) {
                return;
            }
        } else if (fVar.getPosition() == 2) {
            this.activity.feedSelected = false;
            this.activity.storySelected = false;
            this.activity.igtvSelected = true;
            System.out.println("tab.getPosition : " + fVar.getPosition());
            this.activity.toolbar.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.colorPrimary));
            this.activity.tabLayout.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.backArrow));
            if (Build.VERSION.SDK_INT < 21) {
                return;
            }
        } else {
            this.activity.feedSelected = true;
            this.activity.storySelected = false;
            this.activity.igtvSelected = false;
            this.activity.storyListener.onComplete();
            System.out.println("tab.getPosition : " + fVar.getPosition());
            this.activity.toolbar.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.colorPrimary));
            this.activity.tabLayout.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.backArrow));
            if (Build.VERSION.SDK_INT < 21) {
                return;
            }
        }
        // Reached from any of the three branches, but only on API 21 and later.
        this.activity.getWindow().setStatusBarColor(ContextCompat.getColor(this.activity, R.color.colorPrimaryDark));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab fVar) {
    }
}
