/*
 * Click handler that tells the story viewer to show the story it currently holds in previousStory.
 */
package photo.appzone.storysave;

import android.view.View;

class PreviousStoryClickListener implements View.OnClickListener {
    final HeighLightStory_shower shower;

    PreviousStoryClickListener(HeighLightStory_shower shower) {
        this.shower = shower;
    }

    @Override
    public void onClick(View v) {
        shower.showPrevious(shower.previousStory);
    }
}
