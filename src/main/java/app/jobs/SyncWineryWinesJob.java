/*
 * Fetches a winery's wines and saves them locally in one transaction, tagging each one with the
 * winery id. A WineryWinesEvent reports success. WineryLoadFailedEvent is posted both for an
 * unsuccessful response and when the job is cancelled.
 */
package app.jobs;

import com.soltator.restmanager.vivinomodels.WineBackend;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.jobs.events.WineryWinesEvent;
import app.jobs.events.WineryLoadFailedEvent;
import app.vintage.WineDataSaver;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SyncWineryWinesJob extends BaseSoltatorJob {
    public static final String TAG = SyncWineryWinesJob.class.getSimpleName();

    public final long wineryId;
    public final boolean includeHidden;

    public SyncWineryWinesJob(long wineryId, boolean withHidden) {
        super(2, SyncWineryWinesJob.class.getSimpleName());
        this.wineryId = wineryId;
        this.includeHidden = withHidden;
    }

    /**
     * Posting here as well lets listeners stop waiting when the job is cancelled instead of
     * completing.
     */
    @Override
    public void onCancel(int reason, Throwable throwable) {
        EventBus.getDefault().post(new WineryLoadFailedEvent(wineryId));
    }

    @Override
    public void onRun() throws Throwable {
        retrofit2.Response callResult = ApiClient.getInstance().getApi().getWineryWines(wineryId, includeHidden, 0).execute();

        if (callResult.isSuccessful()) {
            List<WineBackend> wines = (List<WineBackend>) callResult.body();

            WineDatabaseHelper.beginTransaction();
            try {
                for (WineBackend wine : wines) {
                    WineDataSaver.saveWine(wine, false);
                    // The winery id is set after saveWine has stored the wine, and update writes
                    // it to that stored row.
                    wine.setWinery_id(wineryId);
                    wine.update();
                }

                WineDatabaseHelper.database.setTransactionSuccessful();
            } finally {
                WineDatabaseHelper.database.endTransaction();
            }

            EventBus.getDefault().post(new WineryWinesEvent(wineryId));
        } else {
            EventBus.getDefault().post(new WineryLoadFailedEvent(wineryId));
        }
    }
}
