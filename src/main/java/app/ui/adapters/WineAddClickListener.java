/*
 * Handles the add-to-wishlist button on a wine list row. It makes sure a local UserVintage exists
 * for the row's vintage, creating one linked to a label scan if needed, and then toggles its
 * wishlist state through VintageWishlistHandler. Finally it refreshes the adapter so the rows show
 * the new state.
 */
package app.ui.adapters;

import android.view.View;

import app.checkout.util.CheckoutUtils;
import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.vintage.VintageWishlistHandler;
import app.util.AppUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class WineAddClickListener implements View.OnClickListener {
    public final WineListAdapter host;

    public final FeedItemViewHolder item;

    @Override
    public final void onClick(View view) {
        WineListAdapter host = this.host;
        FeedItemViewHolder item = this.item;
        // The analytics event is logged before the vintage check, so a press is recorded even when
        // the row has no vintage and nothing else happens.
        if (host.isRestricted() && host.getSectionTitle() != null) {
            CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_LIST_BUTTON_PRESS, new Serializable[]{"List", host.getSectionTitle(), "Button", "User wishlist"});
        }
        UserVintageBackend backend = host.getBackend(item);
        if (backend.vintage == null) {
            return;
        }
        QueryBuilder queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
        WhereCondition userCondition = AppUtils.resolveApplication(UserVintageDao.Properties.User_id);
        WhereCondition[] vintageConditions = {UserVintageDao.Properties.Vintage_id.eq(backend.vintage.getId())};
        // The user condition is combined with the vintage-id condition, and limit(1) takes at most
        // one existing row for this pair.
        queryBuilder.where(userCondition, vintageConditions);
        queryBuilder.limit(1);
        List results = queryBuilder.list();
        UserVintage userVintage = ((results == null) || (results.isEmpty())) ? null : (UserVintage) results.get(0);
        if (userVintage == null) {
            userVintage = new UserVintage();
            userVintage.setUser_id(CoreApplication.getCurrentUserId());
            userVintage.setVintage_id(backend.vintage.getId());
            userVintage.setCreated_at(new Date());
            LabelScan labelScan = null;
            // A row image from the backend becomes a new label scan under host.userId and is
            // stored with insertOrReplace. Without an image, a scan is built from the vintage's
            // own image instead.
            if (backend.image != null) {
                CheckoutUtils.saveWineImage(backend.image);
                labelScan = new LabelScan();
                labelScan.setImage_id(backend.image.getLocation());
                labelScan.setId(backend.label_id);
                labelScan.setUser_id(host.userId);
                WineDatabaseHelper.getLabelScanDao().insertOrReplace(labelScan);
            }
            else {
                CheckoutUtils.saveWineImage(backend.vintage.image);
                labelScan = CheckoutUtils.createLabelScanForVintage(backend.vintage);
            }
            // The label scan is stored before its local id is copied, so the new UserVintage
            // points at a saved scan.
            userVintage.setLocal_label_id(labelScan.getLocal_id());
            WineDatabaseHelper.getUserVintageDao().insert(userVintage);
        }

        // Runs for both found and newly created rows, so the toggle always acts on a UserVintage
        // that exists locally.
        new VintageWishlistHandler(userVintage).toggleWishlist();
        host.notifyDataSetChanged();
    }

    public WineAddClickListener(WineListAdapter host, FeedItemViewHolder item) {
        super();
        this.host = host;
        this.item = item;
    }
}
