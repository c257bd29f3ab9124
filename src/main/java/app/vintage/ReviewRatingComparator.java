/*
 * Orders activity items by their review rating, highest first, and places items that carry no
 * review last.
 */
package app.vintage;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.Comparator;

/**
 * Compares two activity items by their rating, highest first.
 */
public final class ReviewRatingComparator implements Comparator {
    public static final ReviewRatingComparator INSTANCE = new ReviewRatingComparator();

    @Override
    public int compare(Object p1, Object p2) {
        ActivityItem o1 = (ActivityItem) p1;
        ActivityItem o2 = (ActivityItem) p2;
        // An item whose object is not a UserVintageBackend is treated like one without a review.
        Review r1 = o1.getObject() instanceof UserVintageBackend
                ? ((UserVintageBackend) o1.getObject()).review
                : null;
        Review r2 = o2.getObject() instanceof UserVintageBackend
                ? ((UserVintageBackend) o2.getObject()).review
                : null;

        if (r1 == null && r2 == null) {
            return 0;
        }

        // Unreviewed items sort after reviewed ones. Two unreviewed items compare equal, so a
        // stable sort keeps their relative order.
        if (r1 == null) {
            return 1;
        }

        if (r2 == null) {
            return -1;
        }

        // Negating reverses the order: for ratings 4.5 and 3.0, Float.compare gives 1, times -1 is
        // -1, so 4.5 comes first.
        return Float.compare(r1.getRating(), r2.getRating()) * -1;
    }
}
