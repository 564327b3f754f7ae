package photo.appzone.storysave.apputils;

import java.util.Comparator;

import photo.appzone.storysave.StoryItem;

public class TakenAtComparator implements Comparator<StoryItem> {


    @Override
    public int compare(StoryItem lhs, StoryItem rhs) {

        // Null items and null taken-at times sort first and are equal to each other. The rest
        // compare as text.
        if (lhs == null || lhs.getTakenAt() == null)
            return rhs == null || rhs.getTakenAt() == null ? 0 : -1;

        if (rhs != null && rhs.getTakenAt() != null)
            return lhs.getTakenAt().compareTo(rhs.getTakenAt());
        else {

            return 1;
        }
    }
}
