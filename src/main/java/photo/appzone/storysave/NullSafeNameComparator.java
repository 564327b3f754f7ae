/*
 * Compares StoryInfo items by title using String.compareTo, placing a null item or a null title
 * before any titled item; two untitled items compare equal.
 */
package photo.appzone.storysave;

import java.util.Comparator;

public class NullSafeNameComparator implements Comparator<StoryInfo> {

    // 1st = null
    // 2nd = Title

    @Override
    public int compare(StoryInfo o1, StoryInfo o2) {
        if (o1 == null || o1.getTitle() == null)
            return (o2 == null || o2.getTitle() == null) ? 0 : -1;
        else if (o2 == null || o2.getTitle() == null)
            return 1;

        return o1.getTitle().compareTo(o2.getTitle());
    }
}
