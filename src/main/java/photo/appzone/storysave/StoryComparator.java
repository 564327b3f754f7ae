/*
 * Orders StoryInfo objects by date, ascending. Null entries and null dates sort first and compare
 * equal to each other.
 */
package photo.appzone.storysave;

import java.util.Comparator;

public class StoryComparator implements Comparator<StoryInfo> {
    @Override
    public int compare(StoryInfo o1, StoryInfo o2) {
        if (o1 == null || o1.getDate() == null)
            return (o2 == null || o2.getDate() == null) ? 0 : -1;

        if (o2 == null || o2.getDate() == null)
            return 1;

        return o1.getDate().compareTo(o2.getDate());
    }
}
