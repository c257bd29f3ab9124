/*
 * Saves a batch of user vintages from the server for the current user inside one database
 * transaction. It then fetches prices for their vintages. For every source code other than 100 it
 * also starts an analytics update, posts a synced event and clears two download flags. The list
 * and the source code are fixed at construction.
 */
package app.jobs;

import app.database.WineDatabaseHelper;
import app.jobs.events.UserWineDataSyncedEvent;
import app.analytics2.UserAnalyticsUpdater;
import app.util.AppUtils;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.UserVintageUtils;
import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

public final class VintageSyncRunnable implements Runnable {
    public final List vintages;
    public final int sourceCode;

    @Override
    public final void run() {
        // All saves commit together: setTransactionSuccessful is reached only if every save
        // returns, and endTransaction in finally rolls back otherwise, while the exception
        // propagates and skips every step after the block.
        WineDatabaseHelper.beginTransaction();
        try {
            List userVintages = this.vintages;

            long startTime = System.currentTimeMillis();
            Iterator iterator = userVintages.iterator();

            while (iterator.hasNext()) {
                // Elements of the raw list are cast, so any other element type throws
                // ClassCastException and rolls back the whole batch.
                UserVintageBackend userVintage = (UserVintageBackend) iterator.next();
                UserVintageUtils.saveForUser(userVintage, CoreApplication.getCurrentUserId(), true, false);
            }

            long endTime = System.currentTimeMillis();

            WineDatabaseHelper.database.setTransactionSuccessful();
        } finally {
            WineDatabaseHelper.database.endTransaction();
        }

        List savedVintages = this.vintages;
        int source = this.sourceCode;
        ArrayList<Long> vintageIds = new ArrayList<>(savedVintages.size());
        Iterator vintageIterator = savedVintages.iterator();

        while (vintageIterator.hasNext()) {
            UserVintageBackend vintage = (UserVintageBackend) vintageIterator.next();
            // Entries without a vintage id are skipped, so the id list may be shorter than the
            // batch.
            if (vintage.getVintage_id() != null) {
                vintageIds.add(vintage.getVintage_id());
            }
        }

        PriceAvailabilityHelper.fetchPriceAvailabilities(vintageIds);
        // For source 100 only the price fetch runs; the analytics, event and preference steps are
        // skipped.
        if (source != 100) {
            long userId = CoreApplication.getCurrentUserId();
            UserAnalyticsUpdater updater = new UserAnalyticsUpdater(userId);
            // The updater runs on a new single-thread executor, so run() continues without waiting
            // for it.
            Executors.newSingleThreadExecutor().execute(updater);
            EventBus.getDefault().post(new UserWineDataSyncedEvent());
            // Both download flags are cleared only after the synced event has been posted.
            AppUtils.putBooleanPreference(CoreApplication.instance, "downloading_user_wine_data", false);
            AppUtils.putBooleanPreference(CoreApplication.instance, "DOWNLOADING_USER_WINE_DATA_STARTED", false);
        }
    }

    public VintageSyncRunnable(List vintages, int sourceCode) {
        this.vintages = vintages;
        this.sourceCode = sourceCode;
    }
}
