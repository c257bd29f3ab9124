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

/**
 * Toggles the wishlist state of the shown wine, reusing a stored user vintage when one already
 * matches.
 */
public final class AddToWishlistClickListener implements View.OnClickListener {
    public final WineActionsFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WineActionsFragment fragment2 = this.fragment;
        UserVintage userVintage = fragment2.userVintage;
        // Without a user vintage on the sheet, look for one of this user's rows for the same
        // vintage whose wishlist time matches the condition, so that row is toggled instead of a
        // new one being made.
        if (userVintage == null && fragment2.vintage != null) {
            QueryBuilder queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
            queryBuilder.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), new WhereCondition[]{AppUtils.resolveVintage(fragment2.vintage, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Wishlisted_at.isNotNull()});
            // A count is run first so the limited fetch below only runs when a row exists.
            if (queryBuilder.count() > 0) {
                QueryBuilder queryBuilder2 = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                queryBuilder2.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), new WhereCondition[]{AppUtils.resolveVintage(fragment2.vintage, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Wishlisted_at.isNotNull()});
                queryBuilder2.limit(1);
                userVintage = (UserVintage) queryBuilder2.unique();
            }
        }
        Long l = null;
        if (userVintage != null) {
            new VintageWishlistHandler(userVintage).toggleWishlist();
        } else {
            Vintage vintage = fragment2.vintage;
            if (vintage != null) {
                LabelScan labelScan = fragment2.labelScan;
                Long local_id = labelScan != null ? labelScan.getLocal_id() : null;
                // No stored row: a new one is created from the vintage and, if present, the label
                // scan's local id; its local id comes back as l.
                VintageWishlistHandler vintageWishlistHandler = new VintageWishlistHandler(vintage, local_id, true);
                l = vintageWishlistHandler.toggleWishlist();
            }
        }
        CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_BUTTON_ADD_TO_WIHSLIST, new Serializable[0]);
        // This intent carries the new local id and is passed to setResult along with RESULT_OK.
        Intent intent = new Intent();
        if (l != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", l);
        }
        // The activity can be gone if the sheet is detached, so the result is only set when it
        // exists.
        if (fragment2.getActivity() != null) {
            fragment2.getActivity().setResult(Activity.RESULT_OK, intent);
        }
        fragment2.dismiss();
    }

    public AddToWishlistClickListener(WineActionsFragment fragment2) {
        this.fragment = fragment2;
    }
}
