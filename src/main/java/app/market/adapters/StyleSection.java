/*
 * Supplies the wine style texts for the profile tabs and a check for whether the current user has
 * any qualifying styles. hasStyles counts matching rows in the local database. getTabName and
 * getTabDescription pick string resources by the tab's ordinal, and the description for ordinal 1
 * fills in two counts from WinePreferenceQueries.
 */
package app.market.adapters;

import android.database.DatabaseUtils;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import soltator.web.app.R;

import app.database.WineDatabaseHelper;
import app.market.actions.WinePreferenceQueries;
import app.util.AppUtils;

public class StyleSection extends ProfileTabsAdapter {
    public static boolean hasStyles() {
        // A style counts when its ranking row has a CURRENT_RANK of at most 10 or its LEVEL_ID is
        // 4. Because of the LEFT JOIN, a style with no ranking row can still count through the
        // level test, since a NULL rank fails the comparison. The query ends with "USER_ID = " so
        // that the user id can be appended as a number.
        String query = "SELECT count(*) FROM USER_WINE_STYLE UWS JOIN WINE_STYLE WS ON WS.ID = UWS.STYLE_ID LEFT JOIN RANKING R ON UWS.RANKING_COUNTRY_ID = R._id WHERE (R.CURRENT_RANK <= 10 OR UWS.LEVEL_ID = 4) AND UWS.USER_ID = ";
        // Returns true for a count of one or more.
        return DatabaseUtils.longForQuery(WineDatabaseHelper.database, AppUtils.concatLong(query, CoreApplication.getCurrentUserId()), null) > 0;
    }

    public StyleSection(FragmentActivity activity) {
        super(activity, ObjectTypeId.STYLE);
    }

    @Override
    public String getTabName(TabType type) {
        // Ordinals 1 to 3 have their own text; ordinal 0 and any other value fall to the
        // achievements title.
        switch (type.ordinal()) {
            case 1:
                return CoreApplication.instance.getString(R.string.styles_you_tried);
            case 2:
                return CoreApplication.instance.getString(R.string.styles_you_like);
            case 3:
                return CoreApplication.instance.getString(R.string.not_for_you);
            default:
                return CoreApplication.instance.getString(R.string.your_achievements);
        }
    }

    @Override
    public String getTabDescription(TabType type) {
        switch (type.ordinal()) {
            case 1:
                // The pair's first and second values fill the two format arguments of
                // styles_you_tried_sub.
                Pair userWineStyles = WinePreferenceQueries.countUserWineStyles(CoreApplication.getCurrentUserId());
                return CoreApplication.instance.getString(R.string.styles_you_tried_sub, userWineStyles.first, userWineStyles.second);
            case 2:
                return CoreApplication.instance.getString(R.string.you_like_sub);
            case 3:
                return CoreApplication.instance.getString(R.string.styles_not_for_you_sub);
            default:
                return CoreApplication.instance.getString(R.string.your_achievements_sub);
        }
    }
}
