/*
 * Deletes cached price availability, market price and median data, detaches cached vintage and
 * user vintage entities, and then fetches price availability again for every vintage of the
 * current user, in batches. The user vintages are read through a lazy list that is closed at the
 * end.
 */
package app.jobs;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.database.WineDatabaseHelper;
import app.util.AppUtils;
import app.vintage.PriceAvailabilityHelper;

import org.greenrobot.greendao.query.LazyList;

import java.util.ArrayList;
import java.util.List;

public class ClearLocalDataJob extends AbstractQueueJob {

    public static final String TAG = ClearLocalDataJob.class.getSimpleName();


    public ClearLocalDataJob() {
        super(ClearLocalDataJob.class.getSimpleName(), 2);
    }

    @Override
    public void onRun() throws Throwable {
        WineDatabaseHelper.getPriceAvailabilityDao().deleteAll();
        WineDatabaseHelper.getMarketPriceDao().deleteAll();
        WineDatabaseHelper.getMedianDao().deleteAll();
        // detachAll empties the DAO identity scope, so later loads read the rows from the database
        // instead of reusing cached objects.
        WineDatabaseHelper.getVintageDao().detachAll();
        WineDatabaseHelper.getUserVintageDao().detachAll();

        // Example: 120 vintages are sent as 50 and 50 inside the loop, then the last 20 after it.
        final int batchSize = 50;



        List<Long> vintageLocalIdBatch = new ArrayList<>(batchSize);

        LazyList<UserVintage> userVintages = WineDatabaseHelper.getUserVintageDao()
                .queryBuilder()
                .where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id),
                        UserVintageDao.Properties.Vintage_id.isNotNull()).listLazy();
        for (UserVintage userVintage : userVintages) {
            vintageLocalIdBatch.add(userVintage.getVintage_id());



            if (vintageLocalIdBatch.size() == batchSize) {
                PriceAvailabilityHelper.fetchPriceAvailabilities(vintageLocalIdBatch);
                // Clearing after each call keeps every batch at most 50 ids.
                vintageLocalIdBatch.clear();
            }
        }

        // Sends the ids left over when the total is not a multiple of 50; it is skipped when
        // nothing is left.
        if (!vintageLocalIdBatch.isEmpty()) {

            PriceAvailabilityHelper.fetchPriceAvailabilities(vintageLocalIdBatch);
        }

        // Releases the cursor held by the lazy list.
        userVintages.close();
    }

}
