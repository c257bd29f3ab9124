/*
 * Removes a vintage from the wishlist optimistically. onAdded remembers an existing wishlisted_at
 * value, clears it on every user vintage with the same vintage id and posts the change. onRun
 * sends the wishlist request for the row's server id, and onCancel writes the remembered timestamp
 * back. wishlistedAt is the state shared between onAdded and onCancel.
 */
package app.jobs;

import android.util.Log;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.requestbodies.WishlistUserVintageBody;

import app.database.WineDatabaseHelper;
import app.jobs.events.IdRangeHolder;
import app.jobs.events.UserVintageListHolder;
import app.util.AppUtils;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.Date;
import java.util.List;

public class WishlistVintageJob extends AbstractQueueJob {

    public static final String TAG = WishlistVintageJob.class.getSimpleName();
    /**
     * Stays null when no matching row was wishlisted, so a cancel then writes null back.
     */
    public Date wishlistedAt;
    public final Long localId;

    public WishlistVintageJob(UserVintage uv) {
        // Passes AddToWishlistJob's class name, not this class's, as the name given to
        // AbstractQueueJob.
        super(AddToWishlistJob.class.getSimpleName(), 2);
        this.localId = uv.getLocal_id();
    }

    @Override
    public void onAdded() {
        UserVintage uv = WineDatabaseHelper.getUserVintageDao().load(localId);
        if (uv != null && uv.getVintage_id() != null) {
            QueryBuilder queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
            // Only rows that are already wishlisted; when several match, the first row's timestamp
            // is kept.
            queryBuilder.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(uv.getVintage_id()), UserVintageDao.Properties.Wishlisted_at.isNotNull()});

            List<UserVintage> oldUv = queryBuilder.list();
            if (oldUv != null && !oldUv.isEmpty()) {
                wishlistedAt = oldUv.get(0).getWishlisted_at();
            }

            queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
            queryBuilder.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(uv.getVintage_id())});
            List<UserVintage> list = queryBuilder.list();
            // Clears every row for the vintage, not just this one, so all copies show as not
            // wishlisted.
            for (UserVintage tmp : list) {
                tmp.setWishlisted_at(null);
                tmp.update();
            }
            postEvent(new IdRangeHolder(uv.getVintage_id(), localId, false));
            postEvent(new UserVintageListHolder(list));
        }
    }
    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        Log.e(TAG, "cancelled");
        UserVintage uv = WineDatabaseHelper.getUserVintageDao().load(localId);
        if (uv != null) {
            // Without a vintage id, onAdded changed nothing, so there is nothing to restore.
            if (uv.getVintage_id() == null) {
                return;
            }
            QueryBuilder queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
            queryBuilder.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(uv.getVintage_id())});
            List<UserVintage> list = queryBuilder.list();
            for (UserVintage tmp : list) {
                tmp.setWishlisted_at(wishlistedAt);
                tmp.update();
            }
            postEvent(new UserVintageListHolder(list));
        }
    }

    @Override
    public void onRun() throws Throwable {
        WishlistUserVintageBody wishlistUserVintageBody = new WishlistUserVintageBody(false);

        // Make sure object is in data base.
        UserVintage uv = WineDatabaseHelper.getUserVintageDao().load(localId);
        // Sends the request only when the row still exists and has a server id; otherwise the job
        // ends without a request.
        if (uv != null && uv.getId() != null) {
            getRestApi().wishlistUserVintage(uv.getId(), wishlistUserVintageBody).execute();
        }
    }
}
