/*
 * Fetches a winery's best-rated vintages, stores them, and broadcasts a filtered, sorted list
 * under the caller's request tag. onRun saves every returned vintage in one database transaction
 * and optionally fetches price availability for all of them. It then re-reads the saved rows and
 * keeps those that pass the checks before sorting. The same list is posted twice, as
 * VintageListHolder2 and as WineryBestRatedWinesLoadedEvent. A failed response or a cancellation
 * posts WineryLoadFailedEvent instead.
 */
package app.jobs;

import android.net.Uri;

import org.greenrobot.eventbus.EventBus;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.database.WineDatabaseHelper;
import app.jobs.events.VintageListHolder2;
import app.jobs.events.WineryBestRatedWinesLoadedEvent;
import app.jobs.events.WineryLoadFailedEvent;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.VintageHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads a winery's best-rated vintages. Posts up to ten that have a label image, price
 * availability when asked for, and an average rating, sorted by RatingComparator.
 */
public class WineryTopVintagesJob extends BaseSoltatorJob {
    public static final String TAG = WineryTopVintagesJob.class.getSimpleName();

    public final long wineryId;
    public final boolean withPriceAvailability;
    /**
     * Copied onto both result events so callers can match a reply to their own request.
     */
    public Long requestTag;

    public WineryTopVintagesJob(long requestTag, long wineryId, boolean withPriceAvailability) {
        super(2, WineryTopVintagesJob.class.getSimpleName());
        this.requestTag = requestTag;
        this.wineryId = wineryId;
        this.withPriceAvailability = withPriceAvailability;
    }

    @Override
    public void onCancel(int code, Throwable throwable) {
        EventBus.getDefault().post(new WineryLoadFailedEvent(wineryId));
    }

    @Override
    public void onRun() throws Throwable {

        // A failed response posts a WineryLoadFailedEvent. onError fires only for thrown exceptions.
        retrofit2.Response response = getRestApi().getWineryBestRated(wineryId).execute();
        if (response.isSuccessful()) {
            List<VintageBackend> vintages = (List<VintageBackend>) response.body();
            List<Long> vintageIdList = new ArrayList<>();

            // All saves commit together. If a save throws, setTransactionSuccessful is skipped and
            // endTransaction in finally rolls the batch back.
            WineDatabaseHelper.beginTransaction();
            try {
                for (final VintageBackend vintage : vintages) {
                    VintageHelper.saveVintage(vintage, false);
                    vintageIdList.add(vintage.getId());

                }
                WineDatabaseHelper.database.setTransactionSuccessful();
            } finally {
                WineDatabaseHelper.database.endTransaction();
            }

            PriceAvailabilityResponse priceAvailabilityResponse = null;
            if (withPriceAvailability) {

                // Holds the same ids as vintageIdList, taken again from the response.
                List<Long> vintageIds = new ArrayList<>();
                for (VintageBackend vintage : vintages) {
                    vintageIds.add(vintage.getId());
                }
                // May be null; when availability was requested, a null result excludes every
                // vintage in the filter below.
                priceAvailabilityResponse = PriceAvailabilityHelper.fetchPriceAvailabilities(vintageIds);
            }

            // sort and filter the list
            List<Vintage> vintageList = new ArrayList<>();
            org.greenrobot.greendao.query.QueryBuilder vintageQueryBuilder = WineDatabaseHelper.getVintageDao().queryBuilder();
            // The in() query returns rows in database order, not necessarily the server's ranking,
            // so the list is sorted afterwards.
            vintageQueryBuilder.where(VintageDao.Properties.Id.in(vintageIdList), new org.greenrobot.greendao.query.WhereCondition[0]);
            List<Vintage> vintageTempList = vintageQueryBuilder.list();
            if (vintageTempList != null) {

                for (Vintage vintage : vintageTempList) {
                    Uri labelImage = VintageHelper.getLabelImageUri(vintage);
                    // Price availability is required only when it was asked for.
                    if (labelImage != null && (!withPriceAvailability || priceAvailabilityResponse != null && priceAvailabilityResponse.vintages != null && priceAvailabilityResponse.vintages.containsKey(vintage.getId()))
                            && vintage.getLocal_statistics() != null && vintage.getLocal_statistics().getRatings_average() != null) {
                        vintageList.add(vintage);

                        // The cap of ten applies in query order before sorting, so the kept ten
                        // are the first ten that pass, not necessarily the ten best rated.
                        if (vintageList.size() >= 10) {
                            break;

                        }
                    }
                }

                Collections.sort(vintageList, RatingComparator.INSTANCE);
            }

            // Posted even when the list is empty, so listeners always get an answer on success.
            VintageListHolder2 vintageListHolder2 = new VintageListHolder2(wineryId);
            vintageListHolder2.vintages = vintageList;
            vintageListHolder2.id = requestTag;
            EventBus.getDefault().post(vintageListHolder2);
            // The vintage page reads the same result as a WineryBestRatedWinesLoadedEvent.
            EventBus.getDefault().post(new WineryBestRatedWinesLoadedEvent(requestTag, wineryId, vintageList));


        } else {
            EventBus.getDefault().post(new WineryLoadFailedEvent(wineryId));
        }
    }

}
