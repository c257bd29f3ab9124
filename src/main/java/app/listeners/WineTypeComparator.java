/*
 * Sorts wine types alphabetically by name(), ignoring case: "Red" sorts before "rose" because e
 * comes before o.
 */
package app.listeners;

import com.soltator.databasemanager.othermodels.WineType;

import java.util.Comparator;

public final class WineTypeComparator implements Comparator {
    public static final WineTypeComparator instance = new WineTypeComparator();

    @Override
    public final int compare(Object first, Object second) {
        return ((WineType) first).name().compareToIgnoreCase(((WineType) second).name());
    }
}
