/*
 * Reads the saved sort type for one institution's wine list, or 0 when unset.
 */
package app.vintage;

import com.soltator.CoreApplication;

public class SortPrefs {

    public static int getSortType(String institutionId) {
        return CoreApplication.instance.getPreferences().getInt("wine_list_sort_type" + institutionId, 0);
    }
}
