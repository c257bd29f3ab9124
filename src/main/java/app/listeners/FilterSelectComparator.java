/*
 * Orders filter items by where each item's key appears in a given sort-order list. The filter
 * type's ordinal decides how the key is taken: a country code, the string form of a style, grape,
 * food or region id, or the value itself. For any other ordinal every pair compares as equal. Any
 * exception during a comparison is reported to Crashlytics, and that pair is also treated as
 * equal.
 */
package app.listeners;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.activities.FilterSelectActivity;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import app.filter.FilterType;

import java.util.Comparator;
import java.util.List;

public final class FilterSelectComparator implements Comparator {
    public final FilterType filterType;
    public final List sortOrder;

    @Override
    public final int compare(Object left, Object right) {
        FilterType filterType = this.filterType;
        List sortOrder = this.sortOrder;
        FilterSelectActivity.FilterItem filterItem = (FilterSelectActivity.FilterItem) left;
        FilterSelectActivity.FilterItem filterItem2 = (FilterSelectActivity.FilterItem) right;
        int result = 0;
        try {
            int ordinal = filterType.ordinal();
            String first;
            String second;
            if (ordinal == 1) {
                first = ((Country) filterItem.value).getCode();
                second = ((Country) filterItem2.value).getCode();
            } else if (ordinal == 2) {
                first = String.valueOf(((WineStyle) filterItem.value).getId());
                second = String.valueOf(((WineStyle) filterItem2.value).getId());
            } else if (ordinal == 3) {
                first = String.valueOf(((Grape) filterItem.value).getId());
                second = String.valueOf(((Grape) filterItem2.value).getId());
            } else if (ordinal == 5) {
                first = String.valueOf(((Food) filterItem.value).getId());
                second = String.valueOf(((Food) filterItem2.value).getId());
            } else if (ordinal == 7) {
                first = String.valueOf(filterItem.value);
                second = String.valueOf(filterItem2.value);
            } else if (ordinal == 8) {
                first = String.valueOf(((Region) filterItem.value).getId());
                second = String.valueOf(((Region) filterItem2.value).getId());
            } else {
                return result;
            }
            // indexOf returns -1 for a key not in the list, so unlisted keys sort before listed
            // ones. Example: with sortOrder ["FR", "IT"], keys "IT" and "ES" give indices 1 and
            // -1, a positive result, so "ES" comes first.
            result = Integer.compare(sortOrder.indexOf(first), sortOrder.indexOf(second));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return result;
    }

    public FilterSelectComparator(FilterType filterType, List sortOrder) {
        this.filterType = filterType;
        this.sortOrder = sortOrder;
    }
}
