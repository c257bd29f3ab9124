/*
 * Opens the vintage details screen when a wine row is tapped. The path depends on whose list is
 * shown. For another user's list, the vintage and any row image are saved locally as a label scan
 * that is passed to the details screen. For the current user's list, the user vintage is first
 * saved locally if missing, and no label scan is passed. Both paths use the row's wine image as
 * the shared view and host.settings as the tracking source.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import app.checkout.util.CheckoutUtils;
import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.vintage.TrackingSource;
import app.vintage.UserVintageUtils;
import app.vintage.VintageDetailsIntentBuilder;
import app.vintage.VintageHelper;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import java.io.Serializable;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class WineOpenClickListener implements View.OnClickListener {
    public final WineListAdapter host;

    public final FeedItemViewHolder item;

    @Override
    public final void onClick(View view) {
        WineListAdapter host = this.host;
        FeedItemViewHolder item = this.item;
        // The press is logged before the vintage checks, so it is recorded even if the method then
        // returns without opening anything.
        if (host.isRestricted() && host.getSectionTitle() != null) {
            CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_LIST_BUTTON_PRESS, new Serializable[]{"List", host.getSectionTitle(), "Button", "Open wine"});
        }

        UserVintageUnifiedBackend backend = host.getBackend(item);
        ImageView sharedView = item.wineImage;
        TrackingSource from = host.settings;
        // True when the list belongs to someone other than the signed-in user.
        if (!MainApplication.matchesCurrentUserId(host.userId)) {
            if (backend.vintage == null) {
                return;
            }

            // The vintage is saved before launching, so the details screen is opened for a vintage
            // already stored locally.
            VintageHelper.saveVintage(backend.vintage, false);
            LabelScan labelScan = null;
            // Only a backend image yields a label scan here. Without one, labelScan stays null and
            // the builder receives null.
            if (backend.image != null) {
                CheckoutUtils.saveWineImage(backend.image);
                labelScan = new LabelScan();
                labelScan.setImage_id(backend.image.getLocation());
                labelScan.setId(backend.label_id);
                labelScan.setUser_id(host.userId);
                WineDatabaseHelper.getLabelScanDao().insertOrReplace(labelScan);
            }

            VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(host.activity);
            builder.setVintageId(backend.vintage.getId());
            builder.setLabelScan(labelScan);
            builder.sharedView = sharedView;
            builder.fromScreen = from;
            builder.launch();
        }
        else {
            if (backend.vintage == null) {
                return;
            }

            // Looks up the user vintage by the backend record's own id, not by the vintage id as
            // the add listener does.
            QueryBuilder queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
            WhereCondition idCondition = UserVintageDao.Properties.Id.eq(backend.getId());
            queryBuilder.where(idCondition);
            // A missing row is saved for the current user before launch. Both branches then build
            // the same intent with no label scan.
            if (((UserVintage) queryBuilder.unique()) == null) {
                UserVintageUtils.saveForCurrentUser(backend);
                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(host.activity);
                // backend.vintage is null-checked at the start of this branch.
                builder.setVintageId(backend.vintage.getId());
                builder.sharedView = sharedView;
                builder.fromScreen = from;
                builder.launch();
            }
            else {
                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(host.activity);
                builder.setVintageId(backend.vintage.getId());
                builder.sharedView = sharedView;
                builder.fromScreen = from;
                builder.launch();
            }
        }
    }

    public WineOpenClickListener(WineListAdapter host, FeedItemViewHolder item) {
        super();
        this.host = host;
        this.item = item;
    }
}
