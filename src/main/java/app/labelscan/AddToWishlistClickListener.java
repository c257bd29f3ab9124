/*
 * Toggles the wishlist state of the wine in the action sheet, sets RESULT_OK on the host activity
 * and dismisses the sheet. If the fragment has no user vintage, it first searches the local
 * UserVintageDao for a row that matches the resolved user and this vintage and already has a
 * Wishlisted_at value. If one is found, the toggle acts on that stored row and no second row is
 * built. Only when no such row exists is a handler built from the vintage, and its returned local
 * id is passed back in the result intent.
 */
package app.labelscan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.winedetails.WineActionsFragment;

import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.util.AppUtils;
import app.vintage.VintageWishlistHandler;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.io.Serializable;

public final class AddToWishlistClickListener implements View.OnClickListener {
    public final WineActionsFragment fragment;

    @Override
    public final void onClick(View view) {
        WineActionsFragment wineActionsFragment = this.fragment;
        UserVintage userVintage = wineActionsFragment.userVintage;
        if (userVintage == null && wineActionsFragment.vintage != null) {
            // The count query and the row query use the same three conditions. The second one adds
            // limit(1), so unique() sees at most one row even if several wishlisted rows match.
            QueryBuilder countQuery = WineDatabaseHelper.getUserVintageDao().queryBuilder();
            countQuery.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), new WhereCondition[]{AppUtils.resolveVintage(wineActionsFragment.vintage, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Wishlisted_at.isNotNull()});
            if (countQuery.count() > 0) {
                QueryBuilder rowQuery = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                rowQuery.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), new WhereCondition[]{AppUtils.resolveVintage(wineActionsFragment.vintage, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Wishlisted_at.isNotNull()});
                rowQuery.limit(1);
                userVintage = (UserVintage) rowQuery.unique();
            }
        }
        // Stays null when an existing row is toggled, or when the fragment has neither a user
        // vintage nor a vintage. In those cases the result intent carries no id.
        Long newLocalId = null;
        if (userVintage != null) {
            new VintageWishlistHandler(userVintage).toggleWishlist();
        } else {
            Vintage vintage = wineActionsFragment.vintage;
            if (vintage != null) {
                LabelScan labelScan = wineActionsFragment.labelScan;
                Long labelLocalId = labelScan != null ? labelScan.getLocal_id() : null;
                // No stored row: a new one is created from the vintage and, if present, the label
                // scan's local id; its local id comes back as newLocalId.
                VintageWishlistHandler vintageWishlistHandler = new VintageWishlistHandler(vintage, labelLocalId, true);
                newLocalId = vintageWishlistHandler.toggleWishlist();
            }
        }
        // Logged whichever branch ran, including when nothing was toggled.
        CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_BUTTON_ADD_TO_WIHSLIST, new Serializable[0]);
        // This intent carries the new local id and is passed to setResult along with RESULT_OK.
        Intent intent = new Intent();
        if (newLocalId != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", newLocalId);
        }
        // getActivity() returns null once the fragment is detached, so the result is set only
        // while it is attached. dismiss() runs in both cases.
        if (wineActionsFragment.getActivity() != null) {
            wineActionsFragment.getActivity().setResult(Activity.RESULT_OK, intent);
        }
        wineActionsFragment.dismiss();
    }

    public AddToWishlistClickListener(WineActionsFragment fragment) {
        this.fragment = fragment;
    }
}
