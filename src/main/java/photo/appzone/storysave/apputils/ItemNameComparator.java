package photo.appzone.storysave.apputils;

import java.util.Comparator;

import com.app.model.HighlightStoryItem;

public class ItemNameComparator implements Comparator<HighlightStoryItem> {

    @Override
    public int compare(HighlightStoryItem lhs, HighlightStoryItem rhs) {

        // Null items and null names sort first and are equal to each other. The rest compare by
        // name, case-sensitive.
        if (lhs == null || lhs.getName() == null)
            return rhs == null || rhs.getName() == null ? 0 : -1;

        if (rhs != null && rhs.getName() != null)
            return lhs.getName().compareTo(rhs.getName());
        else
            return 1;
    }

}
