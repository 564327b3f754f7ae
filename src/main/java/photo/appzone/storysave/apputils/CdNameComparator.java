package photo.appzone.storysave.apputils;

import java.util.Comparator;

import photo.appzone.storysave.StoryItem;

public class CdNameComparator implements Comparator<StoryItem> {


    @Override
    public int compare(StoryItem lhs, StoryItem rhs) {

        // Null items and null thumbnail URLs sort first and are equal to each other. The rest
        // compare by URL string.
        if (lhs == null || lhs.getThumbnailUrl() == null)
            return rhs == null || rhs.getThumbnailUrl() == null ? 0 : -1;

        if (rhs != null && rhs.getThumbnailUrl() != null)
            return lhs.getThumbnailUrl().compareTo(rhs.getThumbnailUrl());
        else {

            return 1;
        }
    }
}
