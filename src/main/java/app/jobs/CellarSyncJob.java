/*
 * Refreshes the locally stored cellar data for one vintage from the server. onRun fetches the
 * cellar history and stores it under the vintage id. It writes the available count onto the
 * current user's UserVintage rows and replaces the stored UserCellar entries for the vintage with
 * the returned history. It then posts an IdHolder7 with the vintage id. When the response is not
 * successful, nothing is written and nothing is posted.
 */
package app.jobs;

import android.database.sqlite.SQLiteConstraintException;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.jobs.events.IdHolder7;
import app.util.AppUtils;

import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.CellarHistoryBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import retrofit2.Response;

public class CellarSyncJob extends BaseSoltatorJob {

    /**
     * Only the id is taken from the Vintage passed to the constructor, so the job does not hold
     * the entity itself.
     */
    public final long vintageId;

    public CellarSyncJob(Vintage vintage) {
        super(2, CellarSyncJob.class.getSimpleName());
        this.vintageId = vintage.getId();
    }

    @Override
    public void onRun() throws Throwable {
        Response<CellarHistoryBackend> response = ApiClient.getInstance().getApi().getCellarAction(vintageId).execute();

        if (response.isSuccessful()) {
            CellarHistoryBackend historyBackend = response.body();
            // Captured before any writes, then applied to the user's vintages again once the
            // history entries are stored.
            int cellarCount = historyBackend.getAvailable();

            // Set before insertOrReplace so the stored history row is keyed to this vintage.
            historyBackend.setVintage_id(vintageId);
            WineDatabaseHelper.getCellarHistoryDao().insertOrReplace(historyBackend);

            // A negative available count skips this first update; the later loop below writes
            // cellarCount whatever its sign.
            if (historyBackend.getAvailable() >= 0) {
                QueryBuilder<UserVintage> userVintageQueryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                // The User_id condition comes from AppUtils.resolveApplication and is combined
                // with the vintage id, so only the matching UserVintage rows are loaded.
                userVintageQueryBuilder.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id),
                        UserVintageDao.Properties.Vintage_id.eq(vintageId)
                );

                List<UserVintage> userVintageList = userVintageQueryBuilder.list();
                for (UserVintage userVintage : userVintageList) {
                    userVintage.setCellar_count(historyBackend.getAvailable());
                    userVintage.update();
                }
            }

            List<UserCellar> history = historyBackend.history;

            // First remove the stored cellar entries of this vintage
            WineDatabaseHelper.getUserCellarDao().queryBuilder().where(UserCellarDao.Properties.Local_cellar_id.eq(vintageId)).buildDelete().executeDeleteWithoutDetachingEntities();

            // With a null or empty history the vintage ends up with no stored cellar entries,
            // because the delete above has already run.
            if (history != null) {
                if (!history.isEmpty()) {
                    for (UserCellar userCellar : history) {
                        userCellar.setLocal_cellar_id(vintageId);
                        // On a constraint violation, rows with this Local_cellar_id are deleted
                        // and the insert is tried once more; a second failure propagates out of
                        // onRun.
                        try {
                            WineDatabaseHelper.getUserCellarDao().insertOrReplace(userCellar);
                        } catch (SQLiteConstraintException e) {
                            WineDatabaseHelper.getUserCellarDao().queryBuilder().where(UserCellarDao.Properties.Local_cellar_id.eq(userCellar.getLocal_cellar_id())).buildDelete().executeDeleteWithoutDetachingEntities();
                            WineDatabaseHelper.getUserCellarDao().insertOrReplace(userCellar);
                        }
                    }
                }
            }
            // Writes the count captured at the start to each of the user's UserVintage rows for
            // this vintage, including a negative count.
            QueryBuilder<UserVintage> uvqb = WineDatabaseHelper.getUserVintageDao().queryBuilder();
            uvqb.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id),
                    UserVintageDao.Properties.Vintage_id.eq(vintageId)
            );

            List<UserVintage> uvList = uvqb.list();
            for (UserVintage userVintage : uvList) {
                userVintage.setCellar_count(cellarCount);
                userVintage.update();
            }

            // Posted only after every database write above has finished, so listeners that read
            // the database see the new data.
            EventBus.getDefault().post(new IdHolder7(vintageId));
        }
    }
}
