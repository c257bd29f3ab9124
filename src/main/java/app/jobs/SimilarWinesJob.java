/*
 * Looks for up to two alternatives to one vintage and posts them as a VintageCompare event. onRun
 * exits early unless several checks pass: the vintage and its wine are stored locally, the user
 * has at least ten user vintages, the market has a shop, the vintage is not non-vintage, and a
 * current user exists. It also needs either a feature flag set to 1, or a user with no valid cart
 * and at most one order. It then builds a rating band and a price band from the local statistics
 * and the median price. findSimilarVintage queries the explore API for each search and returns the
 * first saved match with a bottle image, with style and type filters tried before grapes.
 */
package app.jobs;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Median;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.GrapeFilter;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.events.VintageCompare;
import app.util.AppUtils;
import app.vintage.CartManager;
import app.vintage.FeatureFlag;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.RemoteConfigManager;
import app.vintage.UserVintageUtils;
import app.vintage.VintageHelper;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SimilarWinesJob extends BaseSoltatorJob {

    public static final String logTag = SimilarWinesJob.class.getSimpleName();
    public long vintageId;

    /**
     * Half-width of the rating band around the average rating, which is capped at 0 and 5 below.
     */
    public float ratingTolerance = 0.1f;

    public SimilarWinesJob(long vintageId) {
        super(createJobParams());
        this.vintageId = vintageId;

    }

    /**
     * Priority 10 and a network requirement, so the queue runs the job only while a connection is
     * available.
     */
    private static Params createJobParams() {
        Params jobParams = new Params(10);
        jobParams.requireNetwork();
        return jobParams;
    }

    @Override
    public void onRun() throws IOException {

        Vintage vintage = WineDatabaseHelper.getVintageDao().load(vintageId);
        Wine local_wine = null;
        // The assignment inside the condition loads the wine only when the vintage exists.
        if (vintage == null || (local_wine = vintage.getLocal_wine()) == null) {
            return;
        }

        if (UserVintageUtils.countForUser(CoreApplication.getCurrentUserId()) < 10) {
            return;
        }

        if (!MainApplication.isInShopMarkets()) {
            return;
        }

        if (VintageHelper.isNonVintage(vintage)) {
            return;
        }

        User currentUser = MainApplication.getCurrentUser();
        if (currentUser == null) {
            return;
        }

        boolean restrictToUsersFirstPurchase = true;

        // Any valid cart with at least one valid item marks the user as past the first purchase.
        List<CartBackend> carts = CartManager.carts;
        if (carts != null) {
            for (CartBackend cart : carts) {
                if (cart.valid && cart.hasAtLeastOneValidItem()) {
                    restrictToUsersFirstPurchase = false;
                    break;
                }
            }
        }

        // A flag value of 1 lifts the cart and order restriction entirely.
        if (RemoteConfigManager.getInstance().getLongValueFor(FeatureFlag.similar_wines_increased_exposure) == 1) {
            restrictToUsersFirstPurchase = false;
        } else {
            // Without the flag, only users without a valid cart and with at most one order get suggestions
            if (!restrictToUsersFirstPurchase || currentUser.getPurchase_order_count() != null && currentUser.getPurchase_order_count() > 1) {
                return;
            }
        }

        List<Long> styleIds = null;
        WineStyle wineStyle = local_wine.getWineStyle();
        if (wineStyle != null) {
            // Single-element lists are built because the explore call takes lists; they stay null
            // when the wine has no style or type, which leaves that filter out.
            styleIds = new ArrayList<>(1);
            styleIds.add(wineStyle.getId());
        }
        List<Integer> typeIds = null;
        if (local_wine.getType_id() != null) {
            typeIds = new ArrayList<>(1);
            typeIds.add(local_wine.getType_id().number());
        }

        List<Grape> grapeList = local_wine.getGrapeList();

        VintageStatistics local_statistics = vintage.getLocal_statistics();
        Float averageRating = null;
        if (local_statistics != null) {
            // A missing or zero average counts as no rating, which later ends the job.
            if (local_statistics.getRatings_average() != null && local_statistics.getRatings_average() > 0) {
                averageRating = local_statistics.getRatings_average();
            }
        }

        Float minRating = null, maxRating = null;
        if (averageRating != null) {
            minRating = averageRating;
            maxRating = averageRating;

            // Example: average 4.2 gives the band 4.1 to 4.3. Near the ends the band is one-sided:
            // 0.05 gives 0.05 to 0.15, and 4.95 gives 4.85 to 4.95.
            if (averageRating >= ratingTolerance) {
                minRating = (averageRating - ratingTolerance);
            }

            if (averageRating <= 5 - ratingTolerance) {
                maxRating = (averageRating + ratingTolerance);
            }
        }

        Float median = null;
        Float floor = null;
        Float ceil = null;
        final float percentPriceRange = 0.15f;
        final PriceAvailability priceAvailability = vintage.getPriceAvailability();

        if (priceAvailability != null) {
            Median medianObj = priceAvailability.getMedian();
            if (medianObj != null) {
                // Example: a median of 20 gives floor 17 and ceil 23, 15% on either side.
                floor = medianObj.getAmount() - medianObj.getAmount() * percentPriceRange;
                ceil = medianObj.getAmount() + medianObj.getAmount() * percentPriceRange;
                median = medianObj.getAmount();
            }
        }

        // Without a rating band or a median price there is nothing to compare against, so no event
        // is posted.
        if (minRating == null || maxRating == null || median == null) {
            return;
        }

        // 1) Find similar wines of the same style and type, up to the median price and within +/- 0.1 rating, ascending price sort.
        Vintage similar1 = null;

        if (wineStyle != null) {
            similar1 = findSimilarVintage(styleIds, typeIds, null, null, median, minRating, maxRating, "price", "asc");
        }

        // When the wine has no style, or the style search found nothing, grape ids are tried with
        // the same rating band and price cap but no style or type filter.
        if (similar1 == null && grapeList != null && !grapeList.isEmpty()) {
            List<Long> grapeIds = new ArrayList<>(grapeList.size());
            for (Grape grape : grapeList) {
                grapeIds.add(grape.getId());
            }

            similar1 = findSimilarVintage(null, null, grapeIds, null, median, minRating, maxRating, "price", "asc");
        }

        // 2) Find similar wines of the same style and type within 15% of the median price, no rating constraint.
        Vintage similar3 = null;

        if (wineStyle != null) {
            similar3 = findSimilarVintage(styleIds, typeIds, null, floor, ceil, null, null, null, null);
        }

        // byGrape records which filter produced similar3, so the event carries the matching filter
        // ids.
        boolean byGrape = false;
        List<Long> grapeIds = null;
        if (similar3 == null && grapeList != null && !grapeList.isEmpty()) {
            grapeIds = new ArrayList<>(grapeList.size());
            for (Grape grape : grapeList) {
                grapeIds.add(grape.getId());
            }

            similar3 = findSimilarVintage(null, null, grapeIds, floor, ceil, null, null, null, null);
            byGrape = true;
        }

        // If both searches return the same vintage, only the second result is kept.
        if (similar1 != null && similar3 != null) {
            if (similar1.getId() == similar3.getId()) {
                similar1 = null;
            }
        }

        if (similar1 != null || similar3 != null) {
            VintageCompare vintageCompare = new VintageCompare(this.vintageId, similar1, similar3);

            if (similar3 != null) {
                // Only store the price range if we have a similar wine
                vintageCompare.minPrice = floor;
                vintageCompare.maxPrice = ceil;
                // The stored ids match the filter that found similar3: grape ids for the grape
                // search, otherwise the style ids plus the wine type when known. Copies are stored
                // rather than the working lists.
                if (byGrape) {
                    vintageCompare.grapeIds = new ArrayList<>(grapeIds);
                } else {
                    vintageCompare.styleIds = new ArrayList<>(styleIds);

                    if (local_wine.getType_id() != null) {
                        vintageCompare.wineTypes = new ArrayList<>(1);
                        vintageCompare.wineTypes.add(local_wine.getType_id());
                    }
                }
            }

            // Posted only when at least one search found a wine; the event carries the original
            // vintage id.
            EventBus.getDefault().post(vintageCompare);
        }
    }

    /**
     * Requests the first 15 explore results with the given filters, the user's currency, the saved
     * state and price availability type vc, ordered as asked. A null argument leaves that filter
     * unset. Returns null on an I/O error, an unsuccessful response, or no match with a bottle
     * image.
     */
    public final Vintage findSimilarVintage(List<Long> wineStyleIds,
                                       List<Integer> wineTypes,
                                       List<Long> grapeIds,
                                       Float lowerPriceLimit,
                                       Float upperPriceLimit,
                                       Float lowerRatingLimit,
                                       Float upperRatingLimit,
                                       String orderby,
                                       String direction) {

        Response<ExploreResult> response = null;
        try {
            GrapeFilter grapeFilter = null;
            if (grapeIds != null && !grapeIds.isEmpty()){
                // One grape id uses VARIETAL, two or more use BLEND_INCLUSIVE.
                grapeFilter = (grapeIds.size() == 1) ? GrapeFilter.VARIETAL : GrapeFilter.BLEND_INCLUSIVE;
            }

            response = ApiClient.getInstance().getApi()
                    .explore(0, 15, wineStyleIds, wineTypes, null, grapeIds, null, null, null,
                    lowerRatingLimit, upperRatingLimit, null,
                    lowerPriceLimit, upperPriceLimit, CheckoutUtils.getUserCurrency(),
                    CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
                    null, null, null, null, null, null, null, null, null, null,
                    null, PriceAvailabilityType.vc, orderby, direction, grapeFilter, null, null, null, false,
                    null, null, null, false).execute();
        } catch (IOException ignored) {
        }

        if (response != null && response.isSuccessful()) {
            ExploreResult result = response.body();
            if (result.matches != null && !result.matches.isEmpty()) {
                // The results are passed through buildExploreResult before their vintages are
                // checked and saved.
                PriceAvailabilityHelper.buildExploreResult(result, true);

                for (MatchBackend candidate : result.matches) {
                    // Candidates without a bottle image are skipped. The first with one is saved
                    // locally and reloaded through the vintage DAO, so the returned object is the
                    // stored entity.
                    if (VintageHelper.getBottleImageUri(candidate.vintage) != null) {
                        VintageHelper.saveVintage(candidate.vintage, false);
                        VintageDao vintageDao = WineDatabaseHelper.getVintageDao();
                        return (Vintage) AppUtils.loadVintage(candidate.vintage, vintageDao);
                    }
                }
            }
        }

        return null;
    }
}
