/*
 * Click handler that tells the story viewer to show the story held in its nextStory field.
 */
package photo.appzone.storysave;

import android.view.View;

class NextStoryClickListener implements View.OnClickListener {
    final HeighLightStory_shower shower;

    NextStoryClickListener(HeighLightStory_shower shower) {
        this.shower = shower;
    }

    @Override
    public void onClick(View v) {
        shower.showNext(shower.nextStory);
    }
}
