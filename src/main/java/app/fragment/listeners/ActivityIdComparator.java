package app.fragment.listeners;

import com.soltator.databasemanager.vivinomodels.Activity;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Orders activities by where their ids appear in the given list. An id that is absent gets -1 and
 * sorts first.
 */
public final class ActivityIdComparator implements Comparator {
    public final ArrayList ids;

    public ActivityIdComparator(ArrayList arrayList) {
        this.ids = arrayList;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        ArrayList arrayList = this.ids;
        return Integer.compare(arrayList.indexOf(((Activity) obj).getId()), arrayList.indexOf(((Activity) obj2).getId()));
    }
}
