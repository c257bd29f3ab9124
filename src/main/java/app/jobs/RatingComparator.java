/*
 * Provides one shared, stateless comparator instance for sorting vintages by their stored
 * statistics.
 */
package app.jobs;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Comparator;

// Orders vintages by average rating, highest first
public final class RatingComparator implements Comparator {
    public static final RatingComparator INSTANCE = new RatingComparator();

    @Override
    public final int compare(Object first, Object second) {
        // As a raw comparator it takes any objects, and anything that is not a Vintage makes these
        // casts throw ClassCastException.
        Vintage firstVintage = (Vintage) first;
        Vintage secondVintage = (Vintage) second;
        // A missing statistics record or average counts as 0.0. Negating Float.compare puts higher
        // values first, e.g. 4.2 against 3.8 gives -1.
        return Float.compare(firstVintage.getLocal_statistics() != null && firstVintage.getLocal_statistics().getRatings_average() != null ? firstVintage.getLocal_statistics().getRatings_average().floatValue() : 0.0F, secondVintage.getLocal_statistics() != null && secondVintage.getLocal_statistics().getRatings_average() != null ? secondVintage.getLocal_statistics().getRatings_average().floatValue() : 0.0F) * -1;
    }
}
