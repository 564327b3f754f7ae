package photo.appzone.storysave.apputils;

import java.util.Comparator;

import com.app.model.HighlightStoryItem;

public class ItemNameComparator implements Comparator<HighlightStoryItem> {

    @Override
    public int compare(HighlightStoryItem lhs, HighlightStoryItem rhs) {

        // Null items and null taken-at times sort first and are equal to each other. The rest
        // compare as text.
        if (lhs == null || lhs.takenAt() == null)
            return rhs == null || rhs.takenAt() == null ? 0 : -1;

        if (rhs != null && rhs.takenAt() != null)
            return lhs.takenAt().compareTo(rhs.takenAt());
        else
            return 1;
    }

}
