/*
 * Marks a user vintage as wishlisted, first in the local database and then on the server. The
 * constructor writes the wishlist timestamp straight into SQLite and posts cache events, so
 * screens update before the job runs. onRun later creates the server-side user vintage if it has
 * no server id, copying another user's wine into the current user's list when needed, then sends
 * the wishlist request and stamps the local row. onCancel clears the timestamp on the current
 * user's rows and posts the reverted list.
 */
package app.jobs;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.requestbodies.WishlistUserVintageBody;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.events.IdHolder2;
import app.jobs.events.IdRangeHolder;
import app.jobs.events.UserVintageListHolder;
import app.vintage.UserVintageUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.List;

public class AddToWishlistJob extends AbstractQueueJob {
    public static final String TAG = AddToWishlistJob.class.getSimpleName();

    /**
     * Captured at construction so onRun and onCancel can find the row again: vintageId keys the
     * local SQL update and the add-wine request, and localVintageId is the row loaded in onRun.
     */
    public final Long vintageId, localVintageId;

    public AddToWishlistJob(UserVintage userVintage) {
        super(AddToWishlistJob.class.getSimpleName(), 2);
        vintageId = userVintage.getVintage_id();
        localVintageId = userVintage.getLocal_id();

        if (vintageId != null) {
            // The update matches on vintage id alone, so every local row for that vintage gets the
            // same millisecond timestamp, not just the row passed in.
            String sql = "UPDATE USER_VINTAGE" +
                    " SET " + UserVintageDao.Properties.Wishlisted_at.columnName + " = " + System.currentTimeMillis() +
                    "  WHERE " + UserVintageDao.Properties.Vintage_id.columnName + " = " + vintageId;

            WineDatabaseHelper.database.execSQL(sql);

            // The raw SQL bypasses the DAO, so this entity and greenDAO's cached instances are
            // stale; refreshing and detaching makes the query below read the new timestamp from
            // the table.
            userVintage.refresh();
            WineDatabaseHelper.getUserVintageDao().detachAll();
            List<UserVintage> list = WineDatabaseHelper.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()), UserVintageDao.Properties.Vintage_id.eq(vintageId)).list();

            // Update cache values
            postEvent(new IdRangeHolder(vintageId, localVintageId, true));
            postEvent(new UserVintageListHolder(list));
        }
    }

    @Override
    public void onCancel(int reason, Throwable throwable) {
        Log.e(TAG, "cancelled");

        // Only rows with a known server vintage id were stamped in the constructor, so only those
        // are reverted here.
        if (vintageId != null) {
            List<UserVintage> list = WineDatabaseHelper.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()), UserVintageDao.Properties.Vintage_id.eq(vintageId)).list();

            if (list != null) {
                for (UserVintage uv : list) {
                    uv.setWishlisted_at(null);
                    uv.update();
                }

                postEvent(new UserVintageListHolder(list));
            }
        }
    }

    @Override
    public void onRun() throws Throwable {
        UserVintage userVintage = WineDatabaseHelper.getUserVintageDao().load(localVintageId);

        // The row may have been deleted between queuing and running; the job then ends without any
        // request.
        if (userVintage == null) return;

        // When the row's user id differs from the current user, a new row gets its own copy of the
        // label scan and the same vintage id. AddWineJob's onRun is called directly, so the add
        // happens within this run, and every later step works on the copy.
        if (userVintage.getUser_id() != CoreApplication.getCurrentUserId()) {
            // Copy the wine of another user into the current user's wines
            UserVintage copy = new UserVintage();
            copy.setUser_id(CoreApplication.getCurrentUserId());
            copy.setCreated_at(new Date());
            copy.setLocal_label_id(CheckoutUtils.copyLabelScan(userVintage.getLabelScan()).getLocal_id());
            copy.setVintage_id(userVintage.getVintage_id());
            WineDatabaseHelper.getUserVintageDao().insert(copy);
            new AddWineJob(copy).onRun();
            userVintage = copy;
        }

        // A row without a server id has never been created on the server, so it is added there
        // first, because the wishlist call below needs that id; price and label id are sent as
        // null when absent.
        if (userVintage.getId() == null) {
            Price localPrice = userVintage.getLocal_price() != null ? new Price(userVintage.getLocal_price()) : null;
            Long labelId = userVintage.getLabelScan() != null ? userVintage.getLabelScan().getId() : null;
            AddWineBody addWineBody = new AddWineBody(userVintage.getPlace(), labelId, localPrice, userVintage.getPersonal_note());
            retrofit2.Response callResult = getRestApi().addWine(ApiClient.getInstance().getUserId(), vintageId, addWineBody).execute();

            if (callResult.isSuccessful()) {
                UserVintageBackend responseWine = (UserVintageBackend) callResult.body();
                // This is the local id of the wishlisted row, which is the copy's id when a copy
                // was made.
                responseWine.setLocal_id(userVintage.getLocal_id());

                // Saved before the review id and drinking window are merged in, so the update
                // below writes those onto the row just saved.
                UserVintageUtils.saveForCurrentUser(responseWine);

                // Update review id
                if (responseWine.getReview_id() == null && userVintage.getLocal_review() != null) {
                    responseWine.setReview_id(userVintage.getLocal_review().getLocal_id());
                }

                responseWine.setDrinkingWindow(userVintage.getDrinkingWindow());
                responseWine.update();

                // Make sure your entity is up to date before getting the id
                userVintage.refresh();
                userVintage.setId(responseWine.getId());
                userVintage.update();

                // Posts the local id so listeners can react to the row now having a server id.
                EventBus.getDefault().post(new IdHolder2(userVintage.getLocal_id()));
            }
        }

        // Runs for both pre-existing and just-created rows, using the server id held on the entity
        // at this point.
        WishlistUserVintageBody body = new WishlistUserVintageBody(true);
        getRestApi().wishlistUserVintage(userVintage.getId(), body).execute();

        // Set cached vintage
        userVintage.setWishlisted_at(new Date());
        userVintage.update();
    }
}
