/*
 * Orders FeatureFlag values by comparing their toString text; any other argument type throws
 * ClassCastException.
 */
package app.ui.adapters;

import java.util.Comparator;

import app.vintage.FeatureFlag;

public final class ToStringComparator implements Comparator {

    /**
     * One shared, stateless instance.
     */
    public static final ToStringComparator instance = new ToStringComparator();

    @Override
    public final int compare(Object first, Object second) {
        FeatureFlag featureFlag1 = (FeatureFlag) first;
        FeatureFlag featureFlag2 = (FeatureFlag) second;
        return featureFlag1.toString().compareTo(featureFlag2.toString());
    }
}
