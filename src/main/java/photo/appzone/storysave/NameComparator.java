package photo.appzone.storysave;

import java.util.Comparator;

/**
 * Orders profiles by getBio(); a null profile or a null bio throws NullPointerException.
 */
public class NameComparator implements Comparator<UserProfile> {
    @Override
    public int compare(UserProfile o1, UserProfile o2) {
        return o1.getBio().compareTo(o2.getBio());
    }
}
