/*
 * Comparator over vintages that looks up each vintage's wish-list row by id in the given map and
 * compares their wish-list times.
 */
package app.market.band2;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Comparator;
import java.util.Map;

// Orders vintages by the time they were wish-listed, newest first
public final class WishlistedAtComparator implements Comparator {
    public final Map userVintagesById;

    public WishlistedAtComparator(Map map) {
        this.userVintagesById = map;
    }

    @Override
    public final int compare(Object first, Object second) {
        Vintage vintage = (Vintage) first;
        // Second is compared to first to reverse the order: A wished at time 10 and B at time 20
        // give a positive result, so B sorts before A.
        return ((UserVintage) this.userVintagesById.get(((Vintage) second).getId())).getWishlisted_at()
                .compareTo(((UserVintage) this.userVintagesById.get(Long.valueOf(vintage.getId()))).getWishlisted_at());
    }
}
