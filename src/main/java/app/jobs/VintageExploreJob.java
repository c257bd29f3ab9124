/*
 * Queries the explore endpoint for one vintage id, or with no id filter when the id is null, in
 * the user's currency and saved state. Each returned vintage is saved locally and re-read, and the
 * stored Vintage objects are collected into vintages, while a price and availability summary goes
 * into matchResult. Results are kept only on these public fields and no event is posted. The job
 * needs network, and failures are never retried.
 */
package app.jobs;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.util.AppUtils;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.VintageHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class VintageExploreJob extends NamedJob {

    public static final String logTag = VintageExploreJob.class.getSimpleName();


    /**
     * Null means no id list is sent, and buildExploreResult then gets true as its second argument.
     */
    public final Long vintageId;

    public final Boolean includeAll;

    public final boolean includeMatches;

    public final boolean includeRatings;


    /**
     * Stays null when the request fails or returns no matches.
     */
    public PriceAvailabilityHelper.ExplorePriceResult matchResult;

    /**
     * Null until a non-empty result arrives; after that it holds one entry per match, in response
     * order.
     */
    public List<Vintage> vintages;


    public VintageExploreJob(Long vintageId, Boolean includeAll, boolean includeMatches, boolean includeRatings) {
        super(createParams(2));

        this.vintageId = vintageId;
        this.includeAll = includeAll;
        this.includeMatches = includeMatches;
        this.includeRatings = includeRatings;
    }

    private static com.birbit.android.jobqueue.Params createParams(int priority) {
        com.birbit.android.jobqueue.Params params = new com.birbit.android.jobqueue.Params(priority);
        params.requireNetwork();
        return params;
    }


    @Override
    public void onRun() throws IOException {
        final SoltatorGoRestInterface vgri = ApiClient.getInstance().getApi();
        List<Long> ids = (null == this.vintageId) ? null : Collections.singletonList(this.vintageId);
        Currency userCurrency = CheckoutUtils.getUserCurrency();
        // The state comes from the wine list preferences key pref_key_state and is null when that
        // key was never set.
        String state = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);

        // Only ids, currency, state and the three include flags come from the job; the literal 0
        // and false are fixed arguments whose meaning is set by the interface.
        retrofit2.Response result = vgri.exploreUWPP(
                null,
                null,
                null,
                null,
                null,
                null,
                ids,
                null,
                null,
                null,
                null,
                null,
                userCurrency,
                state,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                0,
                null,
                null,
                null,
                this.includeAll,
                null,
                null,
                false,
                null,
                null,
                null,
                this.includeMatches,
                this.includeRatings,
                null
        ).execute();

        // An unsuccessful response leaves vintages and matchResult untouched. An IOException from
        // execute propagates, and shouldReRunOnThrowable then cancels the job.
        if (result.isSuccessful()) {
            ExploreResult exploreResult = (ExploreResult) result.body();
            if (exploreResult.matches == null || exploreResult.matches.isEmpty()) {
                return;
            }
            exploreResult.matches.size();
            vintages = new ArrayList<>();
            // Each match is saved with the false flag and then loaded again through
            // AppUtils.loadVintage with the VintageDao, so vintages holds the instances returned
            // from that lookup, not the raw response objects.
            for (MatchBackend match : exploreResult.matches) {
                VintageHelper.saveVintage(match.vintage, false);
                VintageDao vintageDao = WineDatabaseHelper.getVintageDao();
                com.soltator.databasemanager.vivinomodels.Vintage vintage = (com.soltator.databasemanager.vivinomodels.Vintage) AppUtils.loadVintage(match.vintage, vintageDao);
                vintages.add(vintage);
            }

            final PriceAvailabilityHelper.ExplorePriceResult exploredPrices =
                    PriceAvailabilityHelper.buildExploreResult(exploreResult, this.vintageId == null);
            matchResult = exploredPrices;

            if (!vintages.isEmpty()) {
                List<Long> vintageIds = new ArrayList<>();
                for (Vintage vintage : vintages) {
                    vintageIds.add(vintage.getId());
                }
            }
        }
    }


    @Override
    public com.birbit.android.jobqueue.RetryConstraint shouldReRunOnThrowable(Throwable t, int attempt, int max) {
        return com.birbit.android.jobqueue.RetryConstraint.CANCEL;
    }

    /**
     * No work is done when the job is queued; every request happens in onRun.
     */
    @Override
    public void onAdded() {

    }
}
