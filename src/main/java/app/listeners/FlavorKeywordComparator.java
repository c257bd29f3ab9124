/*
 * Gives a shared comparator for sorting Flavor objects by the combined weight of their keywords.
 * It is raw-typed and casts both arguments to Flavor.
 */
package app.listeners;

import com.soltator.jsonModels.Flavor;

import java.util.Comparator;

/**
 * Orders flavors by the summed count of their primary keywords, highest first.
 */
public final class FlavorKeywordComparator implements Comparator {
        public static final FlavorKeywordComparator INSTANCE = new FlavorKeywordComparator();

        @Override
        public final int compare(Object first, Object second) {
            // Any argument that is not a Flavor makes these casts throw ClassCastException.
            Flavor flavor = (Flavor)first;
            Flavor otherFlavor = (Flavor)second;
            int sum1 = 0;
            // A flavor whose primary_keywords list is null counts as a sum of 0.
            if(flavor.primary_keywords != null) {
                for(int index = 0; index < flavor.primary_keywords.size(); ++index) {
                    sum1 += flavor.primary_keywords.get(index).count;
                }
            }

            int sum2 = 0;
            if(otherFlavor.primary_keywords != null) {
                for(int index = 0; index < otherFlavor.primary_keywords.size(); ++index) {
                    sum2 += otherFlavor.primary_keywords.get(index).count;
                }
            }

            // The arguments are swapped to sort in descending order: sums 7 and 5 compare as (5,
            // 7), which is negative, so the flavor summing 7 comes first.
            return Integer.compare(sum2, sum1);
        }

}
