/*
 * Orders CriticItem objects by ascending rank. The raw Comparator casts both arguments, so it
 * accepts only CriticItems.
 */
package app.labelscan.sections;

import java.util.Comparator;

public final class RankComparator implements Comparator {
    public static final RankComparator BY_RANK = new RankComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        CriticsAdapter.CriticItem first = (CriticsAdapter.CriticItem)o1;
        CriticsAdapter.CriticItem second = (CriticsAdapter.CriticItem)o2;
        return first.getRank() - second.getRank();
    }
}
