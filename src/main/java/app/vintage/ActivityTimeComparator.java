/*
 * Sorts ActivityItem objects by occurred_at with the newest first, because it compares the second
 * argument's time to the first's.
 */
package app.vintage;

import com.soltator.jsonModels.ActivityItem;

import java.util.Comparator;

public final class ActivityTimeComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        return ((ActivityItem) second).occurred_at.compareTo(((ActivityItem) first).occurred_at);
    }
}
