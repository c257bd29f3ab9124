/*
 * Loads one vintage and the data around it from the API into the local database on a background
 * thread, posting EventBus events as stages finish. run follows a fixed order: it refreshes the
 * user's vintage and fetches the vintage details. It then runs the notes, similar-vintage, price,
 * winery-review and top-vintage jobs inline and syncs the cellar. Next it replaces the user's
 * wine-style ranking, fetches winery and style data, may store a match percentage, and finally
 * posts TimeStamp. The running flag is checked between stages, and several non-successful
 * responses end the run early.
 */
package app.labelscan;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.MatchPercentageBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineryBackend;
import com.soltator.retrofit.TopListInclude;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.jobs.CellarSyncJob;
import app.jobs.FetchCheckoutPricesJob;
import app.jobs.SimilarVintagesJob;
import app.jobs.SyncWineryReviewsJob;
import app.jobs.WineNotesSyncJob;
import app.jobs.WineryTopVintagesJob;
import app.jobs.events.WineStyleSyncTask;
import d.v.ids.IdPair;
import d.v.ids.IdRange;
import d.v.ids.SingleId;
import d.v.ids.TimeStamp;
import app.vintage.FeatureFlag;
import app.vintage.RemoteConfigManager;
import app.vintage.UserVintageUtils;
import app.vintage.VintageHelper;
import app.vintage.WineDataSaver;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;
import retrofit2.Response;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class VintageLoadThread extends Thread {
    public static final String TAG = VintageLoadThread.class.getSimpleName();

    /**
     * Server id of the vintage to load; it is also passed to every event posted and to the
     * MatchPercentage row.
     */
    public final long vintageId;
    /**
     * Set true when run starts, so clearing it before start has no effect; clearing it later makes
     * run return at its next check.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Local row id of a user vintage to refresh first, or null to skip that stage.
     */
    public final Long localVintageId;
    /**
     * Loaded from localVintageId in run and read again near the end to refresh its vintage.
     */
    public UserVintage userVintage;
    /**
     * When true and the vintage is already stored locally, the vintage details fetch is skipped.
     */
    public boolean forceRefresh;

    public VintageLoadThread(long vintageId, Long localVintageId) {
        super();
        this.vintageId = vintageId;
        this.localVintageId = localVintageId;
        // With forceRefresh false, the vintage details are always fetched.
        forceRefresh = false;
    }

    public VintageLoadThread(long vintageId, Long localVintageId, boolean forceRefresh) {
        super();
        this.vintageId = vintageId;
        this.localVintageId = localVintageId;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
        running.set(true);
        if (localVintageId != null) {
            userVintage = WineDatabaseHelper.getUserVintageDao().load(localVintageId);
            // The user vintage is fetched only when its local row exists and has an id. A
            // non-successful response or an IOException ends the whole run, so the vintage details
            // are not loaded either.
            if (userVintage != null && userVintage.getId() != null) {
                retrofit2.Response<UserVintageBackend> response = null;
                try {
                    response = ApiClient.getInstance().getApi().getUserVintage(userVintage.getId(), Boolean.TRUE).execute();
                    if (!response.isSuccessful())
                        return;
                    UserVintageUtils.saveForCurrentUserWithFlag(response.body(), true);
                } catch (IOException e) {
                    return;
                }

                try {
                    // The entity is refreshed so it reflects the server copy just saved.
                    userVintage.refresh();
                } catch (Exception ex) {
                    //Refresh failures are ignored
                }
            }
        }
        if (!running.get())
            return;

        Vintage vintage = WineDatabaseHelper.getVintageDao().load(vintageId);

        // Details are fetched unless forceRefresh is set and a local copy exists; a non-successful
        // response or an IOException ends the run.
        if (!forceRefresh || vintage == null) {
            try {
                Response<VintageBackend> response;
                // When isNonVintage holds for the stored vintage, the call passes one extra
                // trailing true argument; both calls pass the stored state preference.
                if (VintageHelper.isNonVintage(vintage)) {
                    response = ApiClient.getInstance().getApi().getVintageDetails(String.valueOf(vintageId),
                            true, TopListInclude.reference, true, null, null,
                            CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
                            true)
                            .execute();
                } else {
                    response = ApiClient.getInstance().getApi().getVintageDetails(String.valueOf(vintageId),
                            true, TopListInclude.reference, true, null, null,
                            CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null))
                            .execute();
                }
                if (!response.isSuccessful())
                    return;

                VintageBackend vintageBackend = response.body();
                VintageHelper.saveVintage(vintageBackend, false);
                // The vintage is reloaded by the id in the response body, and later stages use
                // this local entity.
                vintage = WineDatabaseHelper.getVintageDao().load(vintageBackend.getId());
            } catch (IOException e) {
                return;
            }
        }
        if (vintage == null)
            return;
        if (!running.get())
            return;


        Wine wine = vintage.getLocal_wine();
        try {
            // IdRange with the winery id is posted only when the winery status equals 3.
            if (vintage.getLocal_wine() != null &&
                    vintage.getLocal_wine().getLocal_winery() != null &&
                    Integer.valueOf(3).equals(vintage.getLocal_wine().getLocal_winery().getStatus())) {
                EventBus.getDefault().post(new IdRange(vintageId, vintage.getLocal_wine().getLocal_winery().getId()));
            }
            // These jobs run on this thread through onRun, so each finishes before the event after
            // it is posted. A Throwable from any of them is logged and skips the rest of this
            // block, but the run continues.
            new WineNotesSyncJob(vintageId, 4).onRun();
            EventBus.getDefault().post(new SingleId(vintageId));
            new SimilarVintagesJob(vintageId).onRun();

            // The price, winery-review and top-vintage jobs need the local wine, and the two
            // winery jobs also need its winery id.
            if (wine != null) {
                new FetchCheckoutPricesJob(vintage.getWine_id(), vintageId).onRun();
                EventBus.getDefault().post(new IdPair(vintageId, wine.getId()));
                if (wine.getWinery_id() != null) {
                    new SyncWineryReviewsJob(vintageId, wine.getWinery_id(), vintage.getWine_id()).onRun();
                    new WineryTopVintagesJob(vintageId, wine.getWinery_id(), true).onRun();

                }

            }

        } catch (Throwable e) {
            Log.e(TAG, "Throwable: " + e);
        }
        if (!running.get())
            return;

        try {
            // Errors of any kind from the cellar sync are swallowed.
            new CellarSyncJob(vintage).onRun();
        } catch (Throwable e) {
            //No crashes
        }
        if (!running.get())
            return;
        try {


            if (wine != null &&
                    wine.getStyle_id() != null) {
                // The user's ranking for the wine's style is fetched; a non-successful response
                // ends the run before the winery, style and match stages.
                Response<UserWineStyleBackend> response = ApiClient.getInstance().getApi().getUserStyle(ApiClient.getInstance().getUserId(), wine.getStyle_id()).execute();
                if (!response.isSuccessful())
                    return;

                UserWineStyleBackend userWineStyleBackend = response.body();

                if (userWineStyleBackend != null) {
                    AbstractDao<UserWineStyle, Long> dataLoader = WineDatabaseHelper.getUserWineStyleDao();
                    UserWineStyle existingItem =
                            WineDatabaseHelper.getUserWineStyleDao()
                                    .queryBuilder()
                                    .where(
                                            UserWineStyleDao.Properties.Style_id.eq(userWineStyleBackend.getStyle_id()),
                                            UserWineStyleDao.Properties.User_id.eq(ApiClient.getInstance().getUserId()))
                                    .limit(1)
                                    .unique();

                    // The existing row for this style and user is deleted along with its two
                    // ranking rows. New ranking rows are then inserted, and their returned row ids
                    // are stored on the backend object before it is saved.
                    if (existingItem != null) {
                        if (existingItem.getCountryRanking() != null)
                            existingItem.getCountryRanking().delete();
                        if (existingItem.getFriendsRanking() != null)
                            existingItem.getFriendsRanking().delete();
                        existingItem.delete();
                    }

                    if (userWineStyleBackend.rankings != null) {
                        if (userWineStyleBackend.rankings.country != null) {
                            userWineStyleBackend.setRanking_country_id(WineDatabaseHelper.getRankingDao().insert(userWineStyleBackend.rankings.country));
                        }

                        if (userWineStyleBackend.rankings.friends != null) {
                            userWineStyleBackend.setRanking_friends_id(WineDatabaseHelper.getRankingDao().insert(userWineStyleBackend.rankings.friends));
                        }

                    }

                    // The user id comes from the same API client value used in the lookup above,
                    // so the next run finds and replaces this row.
                    userWineStyleBackend.setUser_id(ApiClient.getInstance().getUserId());

                    dataLoader.insertOrReplace(userWineStyleBackend);
                }
            }
            if (this.userVintage != null) {
                try {
                    // The user vintage's linked vintage is refreshed to pick up the details saved
                    // earlier in this run; failures are ignored.
                    Vintage v = this.userVintage.getLocal_vintage();
                    if (v != null)
                        v.refresh();
                } catch (Exception ex) {
                    //Refresh failures are ignored
                }
            }

            if (!running.get()) {
                return;
            }

            if (wine != null) {
                if (wine.getWinery_id() != null) {
                    try {
                        // Winery details are optional here: a non-successful response is skipped
                        // and an IOException is ignored.
                        Response<WineryBackend> response = ApiClient.getInstance().getApi().getWineryDetails(wine.getWinery_id()).execute();
                        if (response.isSuccessful()) {
                            WineryBackend wineryBackend = response.body();
                            WineDataSaver.saveWinery(wineryBackend);
                        }
                    } catch (IOException e) {
                        //The winery is optional here
                    }
                }

                if (wine.getStyle_id() != null) {
                    WineStyle wineStyle = WineDatabaseHelper.getWineStyleDao().load(wine.getStyle_id());

                    // A style missing from the database triggers a full style sync, run inline
                    // after a reset; a known style only sets Crashlytics keys for the wine and
                    // style ids.
                    if (wineStyle == null) {
                        try {
                            WineStyleSyncTask.reset();
                            new WineStyleSyncTask().onRun();
                        } catch (Throwable ex) {
                            //No crashes
                        }
                    } else {
                        FirebaseCrashlytics.getInstance().setCustomKey("wineId", wine.getId());
                        FirebaseCrashlytics.getInstance().setCustomKey("styleId", (long) wine.getStyle_id());
                    }
                }
            }

            if (!running.get()) {
                return;
            }

            // The match percentage is fetched only when the remote config value is exactly 1, and
            // it is stored with vintageId through insertOrReplace; a non-successful response is
            // skipped.
            if (RemoteConfigManager.getInstance().getLongValueFor(FeatureFlag.match_for_you) == 1) {
                Response<MatchPercentageBackend> matchPercentageResponse = ApiClient.getInstance().getApi().getMatchPercentage(CoreApplication.getCurrentUserId(), vintageId).execute();
                if (matchPercentageResponse.isSuccessful()) {
                    MatchPercentageBackend matchPercentageBackend = matchPercentageResponse.body();
                    MatchPercentage matchPercentage = new MatchPercentage(vintageId, matchPercentageBackend.matchPercentage, matchPercentageBackend.status);
                    WineDatabaseHelper.daoSession.getMatchPercentageDao().insertOrReplace(matchPercentage);
                }
            }

            if (!running.get()) {
                return;
            }
            // TimeStamp marks the end of the run; an IOException in this block or a cleared
            // running flag means it is never posted.
            EventBus.getDefault().post(new TimeStamp(vintageId));
        } catch (IOException e) {
            Log.e(TAG, "IOException", e);
        }
    }
}
