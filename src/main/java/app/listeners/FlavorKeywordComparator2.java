/*
 * Comparator that orders flavor keywords by count, highest first; for counts 5 and 3 it returns
 * Float.compare(3, 5) = -1, so the 5 sorts earlier.
 */
package app.listeners;

import com.soltator.jsonModels.FlavorKeyword;

import java.util.Comparator;

public final class FlavorKeywordComparator2 implements Comparator {
    public static final FlavorKeywordComparator2 INSTANCE = new FlavorKeywordComparator2();

    @Override
    public final int compare(Object first, Object second) {
        FlavorKeyword keyword = (FlavorKeyword) first;
        return Float.compare(((FlavorKeyword) second).count, keyword.count);
    }
}
