/*
 * Orders vintages by the value CheckoutUtils looks up for each id in the given map, lowest first.
 * Vintages without a value are placed last.
 */
package app.vintage;

import app.checkout.util.CheckoutUtils;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Comparator;
import java.util.Map;

public final class VintageScoreComparator implements Comparator {
    public final Map scores;

    public VintageScoreComparator(Map scores) {
        this.scores = scores;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        return compare2(this.scores, (Vintage) o1, (Vintage) o2);
    }

    private static int compare2(Map scores, Vintage item1, Vintage item2) {
        Float leftPrice = CheckoutUtils.getPriceForId(item1.getId(), scores);
        Float rightPrice = CheckoutUtils.getPriceForId(item2.getId(), scores);

        if (leftPrice == null && rightPrice == null) {
            return 0;
        }

        // For example, values null and 12.5 give 1, so the priced vintage comes first; two nulls
        // compare equal.
        if (leftPrice == null) {
            return 1;
        }

        if (rightPrice == null) {
            return -1;
        }

        return Float.compare(leftPrice, rightPrice);
    }
}
