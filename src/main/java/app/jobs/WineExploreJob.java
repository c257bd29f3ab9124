/*
 * Fetches one page of the explore endpoint, filtered by grapes, styles, countries, regions, an
 * optional vintage id, a price range and extra ids, and reports the outcome on the EventBus tagged
 * with resultClass. Returned vintages are saved locally and reloaded into vintages. Too few
 * matches posts a VintageIdsHolder with null vintages, and enough matches posts one with the
 * loaded list. An unsuccessful response posts a ClassHolder. The public fields can be changed
 * after construction, because onRun reads them only when it runs.
 */
package app.jobs;

import org.greenrobot.eventbus.EventBus;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.events.ClassHolder;
import app.jobs.events.VintageIdsHolder;
import app.util.AppUtils;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.VintageHelper;
import app.wine.filter.CameraPrefKeys;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class WineExploreJob extends NamedJob {

    public static final String logTag = WineExploreJob.class.getSimpleName();

    /**
     * No constructor fills this, so it stays empty unless a caller sets it directly.
     */
    public final List<Integer> regionIds = new ArrayList<>();

    public final List<Long> grapeIds = new ArrayList<>();

    public final List<Long> styleIds = new ArrayList<>();

    public List<Vintage> vintages;

    public final List<String> countryCodes = new ArrayList<>();

    public Float minPrice;

    public Float maxPrice;

    /**
     * Sent as the applyLinkableAttributes argument; an empty list is passed through unchanged.
     */
    public List<Long> extraIds = new ArrayList<>();

    /**
     * Only this single page of pageSize results is requested; there is no loop over further pages.
     */
    public int pageNumber = 0;
    public int pageSize = 5;

    public boolean priceAvailableOnly;

    public Long vintageId;

    /**
     * Thresholds on records_matched: with no vintage id more than 2 matches are needed, and with
     * one more than 5. At or below the threshold, the empty-result event is posted.
     */
    public int matchLimit = 2;
    public int matchLimitWithId = 5;

    /**
     * Passed back in every event posted by onRun, so listeners can tell which request a result
     * belongs to.
     */
    public Class resultClass;

    /**
     * When false, min and max price are sent as null even if a range was applied.
     */
    public boolean usePriceRange = true;

    /**
     * Sets no grape, style or country filter and no result class, but still reads the saved price
     * range.
     */
    public WineExploreJob() {
        this(null, null, null, null);
    }
    public WineExploreJob(final Grape grape, final WineStyle style, final Country country, Class resultClass) {

        // Style and country are reduced to their id and code; a null argument adds no filter.
        this(grape, style != null ? style.getId() : null, country != null ? country.getCode() : null, null, resultClass);
    }

    public WineExploreJob(final Grape grape, final Long styleId, final String countryCode, final Long vintageId, Class resultClass) {
        super(createParams(2));
        if (null != grape) {
            this.grapeIds.add(grape.getId());
        }
        if (null != styleId) {
            this.styleIds.add(styleId);
        }
        if (null != countryCode) {
            this.countryCodes.add(countryCode);
        }
        applyPriceRange(CameraPrefKeys.getPriceRange());
        this.vintageId = vintageId;
        this.resultClass = resultClass;
    }

    /**
     * Copies the range's default bounds, narrowed to float. A null range or missing defaults
     * leaves the current prices unchanged, which means null on a new job.
     */
    public void applyPriceRange(final PriceRange range) {
        if (range != null && range.defaults != null) {
            this.minPrice = (float) range.defaults.minimum;
            this.maxPrice = (float) range.defaults.maximum;
        }
    }

    private static com.birbit.android.jobqueue.Params createParams(int priority) {
        com.birbit.android.jobqueue.Params params = new com.birbit.android.jobqueue.Params(priority);
        params.requireNetwork();
        return params;
    }

    @Override
    public void onRun() throws IOException {


        final SoltatorGoRestInterface vgri = ApiClient.getInstance().getApi();
        final int pageNumber = this.pageNumber;
        final int pageSize = this.pageSize;
        final List<Long> styleIds = this.styleIds;
        final List<Integer> regionIds = this.regionIds;
        final List<String> countryCodes = this.countryCodes;
        final List<Long> grapeIds = this.grapeIds;

        List<Long> ids = (null == this.vintageId) ? null : Collections.singletonList(this.vintageId);
        final List<Long> vintageIds = ids;
        final Float maxPrice = this.usePriceRange ? this.maxPrice : null;
        final Float minPrice = this.usePriceRange ? this.minPrice : null;
        final Currency userCurrency = CheckoutUtils.getUserCurrency();
        final String state = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);
        // priceAvailableOnly maps to PriceAvailabilityType.vc; otherwise no availability filter is
        // sent.
        final PriceAvailabilityType isHavingPriceAndStore = priceAvailableOnly ? PriceAvailabilityType.vc : null;
        final List<Long> applyLinkableAttributes = extraIds != null ? extraIds : null;


        final retrofit2.Response result = vgri.explore(
                pageNumber,
                pageSize,
                styleIds,
                regionIds,
                countryCodes,
                grapeIds,
                null,
                null,
                vintageIds,
                null,
                null,
                null,
                minPrice,
                maxPrice,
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
                null,
                isHavingPriceAndStore,
                null,
                null,
                null,
                null,
                null,
                applyLinkableAttributes,
                false,
                null,
                null,
                null,
                false
        ).execute();

        // Only an unsuccessful response falls through to the ClassHolder event at the end; each
        // successful path returns after posting a VintageIdsHolder.
        if (result.isSuccessful()) {
            ExploreResult exploreResult = (ExploreResult) result.body();
            // Example: with no vintage id and records_matched = 2, the limit of 2 is met, so a
            // VintageIdsHolder with null vintages is posted and nothing is saved; with 3 the run
            // goes on to save the matches.
            if (exploreResult.matches == null || exploreResult.matches.isEmpty()
                    || exploreResult.records_matched <= (this.vintageId == null ? matchLimit : matchLimitWithId)) {
                EventBus.getDefault().post(new VintageIdsHolder(this.styleIds, this.grapeIds, this.countryCodes, null, resultClass));
                return;
            }

            exploreResult.matches.size();
            vintages = new ArrayList<>();
            for (MatchBackend match : exploreResult.matches) {
                // Each match is saved and then re-read through AppUtils.loadVintage, so the posted
                // list holds the instances returned by that lookup.
                VintageHelper.saveVintage(match.vintage, false);
                VintageDao vintageDao = WineDatabaseHelper.getVintageDao();
                com.soltator.databasemanager.vivinomodels.Vintage vintage = (com.soltator.databasemanager.vivinomodels.Vintage) AppUtils.loadVintage(match.vintage, vintageDao);
                vintages.add(vintage);
            }

            final PriceAvailabilityHelper.ExplorePriceResult exploredPrices =
                    PriceAvailabilityHelper.buildExploreResult(exploreResult, this.vintageId == null);

            // This compares records_matched rather than loaded vintages, because only one page of
            // pageSize (5) is fetched and the loaded count can be fewer than the matches.
            if (exploreResult.records_matched > (this.vintageId == null ? matchLimit : matchLimitWithId)) {
                List<Long> vintageIds2 = new ArrayList<>();
                for (Vintage vintage : vintages) {
                    vintageIds2.add(vintage.getId());
                }

                // Carries the request's filter lists and the loaded vintages; the return after
                // posting keeps the failure event below from also firing.
                VintageIdsHolder holder = new VintageIdsHolder(styleIds, grapeIds, countryCodes, vintages, resultClass);
                EventBus.getDefault().post(holder);
                return;
            }
        }

        //explore failed
        EventBus.getDefault().post(new ClassHolder(resultClass));
    }

    @Override
    public com.birbit.android.jobqueue.RetryConstraint shouldReRunOnThrowable(Throwable t, int attempt, int max) {
        // Any throwable, including an IOException from execute, cancels the job, and no event is
        // posted in that case.
        return com.birbit.android.jobqueue.RetryConstraint.CANCEL;
    }

    @Override
    public void onAdded() {

    }
}
