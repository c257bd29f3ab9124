/*
 * Removes a cellar record. The constructor reverses the record's effect on the locally stored
 * cellar history, copies the new available count into the matching user vintages and deletes the
 * local record. onRun then deletes the server copy when the record has a server id, and posts the
 * user vintages again. Because the local changes happen at construction, listeners see them before
 * any network request runs.
 */
package app.jobs;

import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.CellarHistory;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.jobs.events.IdRangeHolder2;
import app.jobs.events.UserVintageListHolder;
import app.util.AppUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

public class DeleteCellarEntryJob extends AbstractQueueJob {

    /**
     * localCellarId keys the cellar history row and is also matched against user vintages' vintage
     * ids. cellarId is null for a record without a server id, and then onRun does nothing.
     */
    public final long localCellarId;
    public final Long cellarId;

    public DeleteCellarEntryJob(UserCellar cellar) {
        super(DeleteCellarEntryJob.class.getSimpleName(), 1);
        this.localCellarId = cellar.getLocal_cellar_id();
        this.cellarId = cellar.getId();

        // When no history row exists, only the record itself is deleted.
        CellarHistory cellarHistory = WineDatabaseHelper.getCellarHistoryDao().load(cellar.getLocal_cellar_id());
        if (cellarHistory != null) {
            int added = cellarHistory.getAdded();
            int consumed = cellarHistory.getConsumed();
            int available = cellarHistory.getAvailable();
            int count = cellar.getCount();

            // Reverses the original entry. Deleting a consume of 2, with consumed 5 and available
            // 3, gives consumed 3 and available 5. Deleting an add of 2, with added 6 and
            // available 4, gives added 4 and available 2. Any other type throws before anything is
            // saved or deleted.
            if (CellarHistoryType.consume.equals(cellar.getType())) {
                cellarHistory.setConsumed(consumed - count);
                cellarHistory.setAvailable(available + count);
            } else if (CellarHistoryType.add.equals(cellar.getType())) {
                cellarHistory.setAdded(added - count);
                cellarHistory.setAvailable(available - count);
            } else {
                throw new IllegalArgumentException("need cellar history type");
            }

            // This checks available as it was read before the adjustment, while the user vintages
            // receive the adjusted value from cellarHistory.getAvailable().
            if (available >=0) {
                QueryBuilder dbQueryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                // Selects the user vintages whose vintage id equals localCellarId, together with
                // the user-id condition from AppUtils.resolveApplication.
                dbQueryBuilder.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(this.localCellarId)});
                List<UserVintage> dbUserVintageList = dbQueryBuilder.list();
                for (UserVintage dbUserVintage : dbUserVintageList) {
                    dbUserVintage.setCellar_count(cellarHistory.getAvailable());
                    dbUserVintage.update();
                }
                postEvent(new UserVintageListHolder(dbUserVintageList));
            }

            cellarHistory.update();
        }
        cellar.delete();
    }

    @Override
    public void onRun() throws Throwable {
        if (cellarId == null) {
            return;
        }
        // The response is not inspected. Only an exception thrown by execute stops the job before
        // the events below.
        ApiClient.getInstance().getApi().deleteCellarRecord(cellarId).execute();
        EventBus.getDefault().post(new IdRangeHolder2(this.localCellarId, 0l, true));

        // Reads the same user vintages again after the server deletion, so listeners get the rows
        // as currently stored.
        QueryBuilder dbQueryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
        dbQueryBuilder.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(this.localCellarId)});
        List<UserVintage> userVintageList = dbQueryBuilder.list();
        postEvent(new UserVintageListHolder(userVintageList));
    }
}
