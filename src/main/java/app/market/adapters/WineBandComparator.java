/*
 * Comparator kept as one shared static instance. Its raw type accepts Objects and casts each
 * argument to WineBandInteraction, so sorting anything else throws ClassCastException.
 */
package app.market.adapters;

import com.soltator.databasemanager.vivinomodels.WineBandInteraction;

import java.util.Comparator;

/**
 * Orders wine band interactions by descending weight.
 */
public final class WineBandComparator implements Comparator {
    public static final WineBandComparator INSTANCE = new WineBandComparator();

    @Override
    public final int compare(Object left, Object right) {
        WineBandInteraction o1 = (WineBandInteraction) left;
        WineBandInteraction o2 = (WineBandInteraction) right;
        String tag = MarketAdapter.TAG;
        // The arguments are swapped: weights 5 and 2 give a negative result, so 5 sorts first.
        // Integer.compare also avoids the overflow that subtraction could cause.
        return Integer.compare(o2.getWeight(), o1.getWeight());
    }
}
