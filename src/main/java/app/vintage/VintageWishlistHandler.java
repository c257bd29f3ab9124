/*
 * Changes the wishlist state of the current user's stored vintage rows and queues jobs that sync
 * that change. One constructor flips the state of every row matching a given UserVintage; the
 * other sets it to an explicit value and, when wishlisting a vintage with no stored row, creates
 * and inserts one linked to a label scan. toggleWishlist then queues a job chosen by the held
 * row's current state.
 */
package app.vintage;

import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.AddToWishlistJob;
import app.jobs.WishlistVintageJob;
import app.jobs.events.IdHolder2;
import app.util.AppUtils;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
public class VintageWishlistHandler {

    /**
     * Null after the second constructor when no row matched and wishlisting was not requested.
     */
    public UserVintage vintage;

    public VintageWishlistHandler(UserVintage vintage) {
        this.vintage = vintage;

        // Flip the wishlist state of every stored row for this vintage
        Date wishlistedAt = vintage.getWishlisted_at();
        QueryBuilder qb = WineDatabaseHelper.getUserVintageDao().queryBuilder();
        qb.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Vintage_id.eq(this.vintage.getVintage_id()));
        List<UserVintage> vintages = qb.list();
        if (!vintages.isEmpty()) {
            for (UserVintage theVintage : vintages) {
                theVintage.setWishlisted_at(wishlistedAt == null ? new Date() : null);
                theVintage.update();
            }
        }
    }

    public long toggleWishlist() {
        // A set timestamp queues AddToWishlistJob and a cleared one queues WishlistVintageJob; the
        // held row's local id is returned.
        if (vintage.getWishlisted_at() != null) {
            MainApplication.sessionManager.addJob(new AddToWishlistJob(vintage));
        } else {
            MainApplication.sessionManager.addJob(new WishlistVintageJob(vintage));
        }

        return vintage.getLocal_id();
    }

    public VintageWishlistHandler(Vintage vintage, Long local_label_id, boolean shouldWishlistVintage) {
        QueryBuilder qb = WineDatabaseHelper.getUserVintageDao().queryBuilder();
        qb.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), AppUtils.resolveVintage(vintage, UserVintageDao.Properties.Vintage_id));
        List<UserVintage> vintages = qb.list();
        if (!vintages.isEmpty()) {
            for (UserVintage theVintage : vintages) {
                theVintage.setWishlisted_at(shouldWishlistVintage ? new Date() : null);
                theVintage.update();
            }
            // The first matching row becomes the held one, after every row got the same timestamp.
            this.vintage = vintages.get(0);
        }

        if (shouldWishlistVintage && this.vintage == null) {
            this.vintage = new UserVintage();
            this.vintage.setUser_id(CoreApplication.getCurrentUserId());
            this.vintage.setVintage_id(vintage.getId());
            this.vintage.setCreated_at(new Date());
            this.vintage.setWishlisted_at(new Date());
            try {
                LabelScan labelScan;
                if (local_label_id != null) {
                    FirebaseCrashlytics.getInstance().setCustomKey("localLabelId", Long.toString(local_label_id));
                    // A label scan is reused or created for the given local id; without one, a new
                    // scan is made from the vintage.
                    labelScan = CheckoutUtils.getOrCreateLabelScan(local_label_id);
                } else {
                    labelScan = CheckoutUtils.createLabelScanForVintage(vintage);
                }
                this.vintage.setLocal_label_id(labelScan.getLocal_id());
                FirebaseCrashlytics.getInstance().setCustomKey("local label id", Long.toString(labelScan.getLocal_id()));

                // greenDAO's insert fills in the local id that the event below carries.
                WineDatabaseHelper.getUserVintageDao().insert(this.vintage);

                IdHolder2 idHolder = new IdHolder2(this.vintage.getLocal_id());
                // Lets subscribers on the default EventBus learn the new row's local id.
                EventBus.getDefault().post(idHolder);
            } catch (Exception e) {
                // Any failure is recorded and swallowed, so the held row may exist in memory
                // without being stored.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
