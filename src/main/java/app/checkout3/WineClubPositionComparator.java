/*
 * Sorts wine club price options by ascending position. WineClubUtils uses the shared instance to
 * order options before binding them.
 */
package app.checkout3;

import com.soltator.jsonModels.WineClubOptions;

import java.util.Comparator;

public final class WineClubPositionComparator implements Comparator<WineClubOptions> {
    public static final WineClubPositionComparator INSTANCE = new WineClubPositionComparator();

    @Override
    public int compare(WineClubOptions first, WineClubOptions second) {
        return Integer.compare(first.position, second.position);
    }
}
