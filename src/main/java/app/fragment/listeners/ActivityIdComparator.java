/*
 * Compares Activity objects by the position of their id in a shared id list, so a sort follows
 * that list's order.
 */
package app.fragment.listeners;

import com.soltator.databasemanager.vivinomodels.Activity;

import java.util.ArrayList;
import java.util.Comparator;

public final class ActivityIdComparator implements Comparator {
    public final ArrayList ids;

    public ActivityIdComparator(ArrayList ids) {
        this.ids = ids;
    }

    @Override
    public final int compare(Object first, Object second) {
        ArrayList ids = this.ids;
        // An id that is not in the list gets indexOf -1 and so sorts before every listed id.
        return Integer.compare(ids.indexOf(((Activity) first).getId()), ids.indexOf(((Activity) second).getId()));
    }
}
