/*
 * Provides a stateless, shareable comparator over Vintage objects keyed on their local ratings
 * average.
 */
package app.vintage;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Comparator;

// Orders vintages by local ratings average, highest first
public final class VintageRatingComparator implements Comparator {


    public static final VintageRatingComparator INSTANCE = new VintageRatingComparator();

    public VintageRatingComparator() {
    }

    /**
     * Casts both arguments to Vintage, so other types throw ClassCastException. Missing statistics
     * or a missing average count as 0, which places them after any positive average. For averages
     * 4.2 and 3.8, Float.compare gives 1, negated to -1, so 4.2 sorts first.
     */
    @Override
    public final int compare(Object lhs, Object rhs) {
        Vintage left = (Vintage) lhs;
        Vintage right = (Vintage) rhs;
        Float leftAverage = left.getLocal_statistics() != null && left.getLocal_statistics().getRatings_average() != null
                ? left.getLocal_statistics().getRatings_average().floatValue() : 0.0F;
        Float rightAverage = right.getLocal_statistics() != null && right.getLocal_statistics().getRatings_average() != null
                ? right.getLocal_statistics().getRatings_average().floatValue() : 0.0F;
        return Float.compare(leftAverage, rightAverage) * -1;
    }

}
