package photo.appzone.storysave;

import java.util.Comparator;

/**
 * Orders profiles by full name; a null profile or a null full name throws NullPointerException.
 */
public class NameComparator implements Comparator<UserProfile> {
    @Override
    public int compare(UserProfile o1, UserProfile o2) {
        return o1.getFullName().compareTo(o2.getFullName());
    }
}
