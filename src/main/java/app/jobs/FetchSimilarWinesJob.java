/*
 * Finds wines similar to a stored vintage. It queries the explore endpoint using the vintage's
 * style (or its region), wine type, average rating and a price window. onRun needs the vintage,
 * its wine, the wine's region and a rating average locally, and fetches price availability once if
 * none is stored. Matches of the same wine are skipped; the rest are saved in one transaction and
 * collected in matchedVintages. A VintageListHolder is posted only when more than two remain, and
 * cancelling the job posts an ExploreCancelledEvent instead.
 */
package app.jobs;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.PriceRange;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.events.ExploreCancelledEvent;
import app.jobs.events.VintageListHolder;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.VintageHelper;
import app.wine.filter.CameraPrefKeys;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

import com.birbit.android.jobqueue.Params;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FetchSimilarWinesJob extends BaseSoltatorJob {

    public static final String TAG = FetchSimilarWinesJob.class.getSimpleName();

    public final long vintageId;
    public final int maxResults;
    /**
     * inStockOnly sets both the price availability type filter and the last flag of the explore
     * request.
     */
    public boolean inStockOnly;
    /**
     * Holds the vintages saved from the explore matches, excluding those of the source wine.
     */
    public List<Vintage> matchedVintages = new ArrayList<Vintage>();

    public FetchSimilarWinesJob(long vintageId, int maxResults, boolean inStockOnly) {
        super(createParams());
        this.vintageId = vintageId;
        this.maxResults = maxResults;
        this.inStockOnly = inStockOnly;
    }

    /**
     * Priority 10 plus requireNetwork, so the job queue holds the job until a connection is
     * available.
     */
    private static Params createParams() {
        Params params = new Params(10);
        params.requireNetwork();
        return params;
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        EventBus.getDefault().post(new ExploreCancelledEvent(null));
    }

    @Override
    public void onRun() throws IOException {

        // Get vintage from database.
        Vintage vintage = WineDatabaseHelper.getVintageDao().load(vintageId);
        // Missing local data ends the job quietly, with no event posted.
        if (vintage == null || vintage.getLocal_wine() == null) {
            return;
        }

        // Check if we have stats and region.
        Wine wine = vintage.getLocal_wine();
        if (wine.getLocal_region() == null) {
            return;
        }
        VintageStatistics stats = vintage.getLocal_statistics();
        // The rating average is sent as the explore rating filter, so a vintage without one is not
        // queried.
        if (stats == null || stats.getRatings_average() == null) {
            return;
        }

        // Fetch the price availability if it's not stored yet.
        PriceAvailability priceAvailability = vintage.getPriceAvailability();
        if (priceAvailability == null) {
            // Country and state come from stored preferences; null is passed when either is not
            // set.
            Response<MerchantCheckoutPricesAndAvailability> checkoutPricesResponse = ApiClient.getInstance().getApi().getMerchantCheckoutPricesAndAvailability(
                    vintageId,
                    CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null),
                    Address.getStateCode(CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null), CoreApplication.instance)).execute();
            if (checkoutPricesResponse.isSuccessful()) {
                PriceAvailabilityHelper.savePriceAvailability(vintageId, checkoutPricesResponse.body().availability, checkoutPricesResponse.body().market);
                // refresh reloads the vintage so that getPriceAvailability below sees the row just
                // saved.
                vintage.refresh();
            }
        }

        float minimumPrice = 0;
        float maximumPrice = 0;

        priceAvailability = vintage.getPriceAvailability();

        // Builds a window of 10 percent around the median, rounded to cents. A median of 20.00
        // gives 18.00 to 22.00; a median of 19.99 gives 17.991 and 21.989, which round to 17.99
        // and 21.99.
        if (priceAvailability != null && priceAvailability.getMedian() != null && priceAvailability.getMedian().getAmount() > 0) {
            // Search within 10% around the median price.
            double median = priceAvailability.getMedian().getAmount();
            double margin = 0.1 * median;
            minimumPrice = Math.round((float) (median - margin) * 100) / 100f;
            maximumPrice = Math.round((float) (median + margin) * 100) / 100f;
        } else {
            // Without a usable median, the defaults of the stored price range are used. If that
            // range is null too, both bounds stay 0.
            PriceRange priceRange = CameraPrefKeys.getPriceRange();
            if (priceRange != null) {
                minimumPrice = priceRange.defaults.minimum;
                maximumPrice = priceRange.defaults.maximum;
            }
        }

        List<Long> highWineStyleIds = null;
        List<Long> highRegionIds = null;

        // Exactly one of these lists is sent: the style id when the wine has one, the region id
        // otherwise.
        if (wine.getStyle_id() != null) {
            highWineStyleIds = Collections.singletonList(wine.getStyle_id());
        } else {
            // Fall back to the region when the wine has no style ID.
            highRegionIds = Collections.singletonList(wine.getLocal_region().getId());
        }

        List<Integer> wineTypeIds = null;
        if (wine.getType_id() != null) {
            wineTypeIds = Collections.singletonList(wine.getType_id().number());
        }

        // Asks for maxResults rows starting at offset 0. The many nulls leave the remaining
        // explore filters unset.
        Response<ExploreResult> response = ApiClient.getInstance().getApi().explore(0, maxResults, highWineStyleIds, wineTypeIds, null, null, null,
                highRegionIds, null, stats.getRatings_average(), null, null, minimumPrice, maximumPrice, CheckoutUtils.getUserCurrency(), CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null), null, null, null, null, null, null, null, null, null, null, null, inStockOnly ? PriceAvailabilityType.vc : null, null, null, null, null, null, null, false, null, null, null, inStockOnly).execute();
        if (response.isSuccessful()) {
            ExploreResult exploreResult = response.body();
            PriceAvailabilityHelper.buildExploreResult(exploreResult, true);
            List<MatchBackend> matches = exploreResult.matches;
            if (matches == null || matches.isEmpty()) {
                return;
            }
            // When the server reports two or fewer matches in total, the job ends without saving
            // anything.
            if (exploreResult.records_matched <= 2) {
                return;
            }

            int count = exploreResult.matches.size();

            // All saves commit together. If an exception escapes, the finally block ends the
            // transaction without it having been marked successful, so nothing is committed.
            WineDatabaseHelper.beginTransaction();
            try {
                for (MatchBackend match : exploreResult.matches) {
                    // Skips matches that are the source wine itself, compared by wine id. Matches
                    // without a wine are kept.
                    if (match.vintage.wine != null && vintage.getWine_id() == match.vintage.wine.getId()) {
                        continue;
                    }
                    VintageHelper.saveVintage(match.vintage, false);
                    matchedVintages.add(match.vintage);
                }
                WineDatabaseHelper.database.setTransactionSuccessful();
            } finally {
                WineDatabaseHelper.database.endTransaction();
            }

            // Requires more than two matches to remain after the source wine's own vintages are
            // skipped.
            if (matchedVintages.size() > 2) {
                EventBus.getDefault().post(new VintageListHolder(vintageId, matchedVintages));
            }
        }
    }

    @Override
    public void onAdded() {

    }
}
