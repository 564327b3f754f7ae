/*
 * Copies each selected page index into the story viewer's currentPosition field, so code that
 * reads that field sees the page the pager has settled on. Scroll progress and scroll state
 * changes are ignored.
 */
package photo.appzone.storysave;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the viewer's current position on the page the pager shows.
 */
class StoryPageChangeListener implements ViewPager.OnPageChangeListener {
    final Single_storyshower activity;

    StoryPageChangeListener(Single_storyshower activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
