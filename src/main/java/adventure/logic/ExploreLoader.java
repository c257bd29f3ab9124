/*
 * Loads chapter band content from the backend and stores it on the band objects that an adapter
 * displays. Each fetch method walks one list in BandLists and makes blocking Retrofit execute()
 * calls, so it must run off the main thread. Each method saves returned vintages and price
 * availability locally, marks every band callComplete whether or not its call worked, and fills
 * the band's data only on success. A loop stops early once the activity is null or finishing;
 * otherwise a refresher runnable is posted to the UI thread after the last band. Vintages that
 * need reviews are queued as background jobs, and their ids collect in pendingRequests.
 */
package adventure.logic;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserPriceRange;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.models.BannerGrid;
import com.soltator.models.Explore;
import com.soltator.models.ExploreBand;
import com.soltator.models.OneVintage;
import com.soltator.models.Slideshow;
import com.soltator.models.TopListBand;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.wine_adventure.models.WineBand;

import adventure.adapter.ChapterContentAdapter;
import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.VintageReviewsJob;
import app.util.AppUtils;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.VintageHelper;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ExploreLoader {

    /**
     * Mutable holder shared by the fetch methods. Each list starts empty, so a method with nothing
     * to load just posts its refresher. pendingRequests gains one job id per enqueueVintageRequest
     * call and is never cleared in this class.
     */
    public static class BandLists {
        public List<Explore> explores = new ArrayList<>();
        public List<OneVintage> oneVintages = new ArrayList<>();
        public List<TopListBand> topListBands = new ArrayList<>();
        public List<ExploreBand> exploreBands = new ArrayList<>();
        public List<WineBand> wineBands = new ArrayList<>();
        public List<BannerGrid> bannerGrids = new ArrayList<>();
        public List<Slideshow> slideshows = new ArrayList<>();
        public List<String> pendingRequests = new ArrayList<>();
    }

    /**
     * Generate the URL of the API to get the explore bands
     * @return full API link with explore query and the current state
     */
    public static String buildExploreUrl(String exploreQuery) {
        // A null state code adds no state parameter. Otherwise, for query q and code X, the result
        // is baseUrl + /vintages/_explore? + q + &state=X.
        String state = ApiClient.getInstance().getStateCode();
        state = state != null ? AppUtils.concatStrings("&state=", state) : "";
        return new StringBuilder().append(ApiClient.getInstance().baseUrl).append("/vintages/_explore?").append(exploreQuery).append(state).toString();
    }

    /**
     * Generate a map of vintages and their prices
     */
    public static androidx.collection.LongSparseArray<PriceAvailabilityResponse.Price> buildPriceMap(MarketBackend market, List<MatchBackend> matches) {
        // Keyed by vintage id, and 10 is only the starting capacity. A null matches list gives an
        // empty map, matches lacking a vintage or price are skipped, and a repeated vintage id
        // keeps the last price put.
        androidx.collection.LongSparseArray<PriceAvailabilityResponse.Price> priceMap = new androidx.collection.LongSparseArray<>(10);
        if (matches != null) {
            for (MatchBackend match : matches) {
                // Put the prices in the map.
                if (match.vintage != null && match.price != null) {
                    priceMap.put(match.vintage.getId(), match.price);

                    // Also save the price availability.
                    PriceAvailabilityBackend backend = new PriceAvailabilityBackend();
                    backend.vintage = new PriceAvailabilityBackend.MyVintage();
                    backend.vintage.id = match.vintage.getId();
                    backend.vintage.year = match.vintage.getYear();
                    backend.price = match.price;
                    // Each kept match is also stored with its market, so prices are saved even
                    // when a caller ignores the returned map.
                    PriceAvailabilityHelper.savePriceAvailability(match.vintage.getId(), backend, market);
                }
            }
        }
        return priceMap;
    }

    /**
     * Fetches each explore band in list order, without the user's price range, then posts one
     * ExploreBandItemRefresher. The activity is checked after each fetch, so a fetch already
     * started always finishes. A null activity ends the loop after the first band and posts no
     * refresh.
     */
    public static void loadExploreBands(FragmentActivity activity, ChapterContentAdapter adapter, BandLists bands) {


        for (ExploreBand exploreBand : bands.exploreBands) {

            fetchExploreBand(exploreBand, false);

            // Stop if the activity is gone or finishing.
            if (activity != null && !activity.isFinishing()) {

            } else {
                return;
            }
        }

        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new ExploreBandItemRefresher(adapter));
        }
    }

    public static void fetchExploreBand(ExploreBand exploreBand, boolean usePrice) {
        // Build url to get explore
        String url = buildExploreUrl(exploreBand.exploreQuery);

        Response response = null;
        try {
            // The user's price range filters the query only when its currency, from amount and to
            // amount are all present. A missing user, missing statistics or any null field falls
            // back to the unfiltered explore call.
            if(usePrice) {
                UserPriceRange  userPriceRange = null;
                User currentUser = MainApplication.getCurrentUser();
                if (currentUser != null) {
                    UserStatistics userStatistics = currentUser.getUserStatistics();
                    if (userStatistics != null) {
                        userPriceRange = userStatistics.getUserPriceRange();
                    }
                }

                if (userPriceRange != null && userPriceRange.getCurrency_code() != null && userPriceRange.getFrom_amount() != null && userPriceRange.getTo_amount() != null) {
                    response = ApiClient.getInstance().getApi().explore(url, userPriceRange.getFrom_amount(), userPriceRange.getTo_amount(), userPriceRange.getCurrency_code()).execute();
                } else {
                    response = ApiClient.getInstance().getApi().explore(url).execute();
                }
            } else {
                response = ApiClient.getInstance().getApi().explore(url).execute();
            }
        } catch (IOException e) {
            // Do nothing.
        }

        // Set even when the call threw or failed, so the band reads as finished rather than
        // pending. On failure, vintageBackendList keeps its previous value.
        exploreBand.callComplete = true;

        if (response != null && response.isSuccessful()) {
            ExploreResult result = (ExploreResult) response.body();

            // A successful body with zero matched records leaves the band's list unchanged.
            if (result != null && result.records_matched > 0) {

                // Save all vintages and create a list with the response order.
                ArrayList<VintageBackend> vintageBackendList = new ArrayList<>();
                List<Long> idList = new ArrayList<>();
                for (MatchBackend match : result.matches) {
                    VintageHelper.saveVintage(match.vintage, false);
                    vintageBackendList.add(match.vintage);
                    idList.add(match.vintage.getId());
                }

                // Only the saving done inside buildPriceMap has an effect here, because the
                // returned map is not stored on the band.
                buildPriceMap(result.market, result.matches);

                exploreBand.vintageBackendList = vintageBackendList;
            }
        }
    }

    /**
     * Loads each Explore in order and asks for at most numberOfWines per call. The url used is
     * stored on the explore before the call, so it is set even when the call fails.
     */
    public static void fetchExplores(FragmentActivity activity, ChapterContentAdapter adapter, BandLists bands) {

        for (Explore explore : bands.explores) {

            // Build url to get explore
            String url = buildExploreUrl(explore.exploreQuery);
            explore.url = url;

            Response response = null;
            try {
                response = ApiClient.getInstance().getApi().explore(url, explore.numberOfWines).execute();
            } catch (IOException e) {
                // Do nothing.
            }

            explore.callComplete = true;

            if (response != null && response.isSuccessful()) {
                ExploreResult result = (ExploreResult) response.body();

                if (result != null && result.records_matched > 0) {

                    // Save all vintages and create a list with the response order.
                    ArrayList<Vintage> vintages = new ArrayList<>();
                    List<Long> idList = new ArrayList<>();
                    for (MatchBackend match : result.matches) {
                        VintageHelper.saveVintage(match.vintage, false);
                        VintageDao vintageDao = WineDatabaseHelper.getVintageDao();
                        // Each backend vintage is saved and then loaded back through the
                        // VintageDao. The band therefore holds Vintage entities in response order.
                        Vintage v = (Vintage) AppUtils.loadVintage(match.vintage, vintageDao);
                        vintages.add(v);
                        idList.add(match.vintage.getId());
                    }

                    MarketBackend market = result.market;

                    // Shallow copy the used values to the original band.
                    explore.recordsMatched = result.records_matched;
                    explore.vintages = vintages;
                    explore.priceMap = buildPriceMap(market, result.matches);
                    // Without a market, currency keeps whatever value the explore already had.
                    if (market != null) {
                        explore.currency = market.currency;
                    }

                    // One reviews job is queued for every vintage placed in this explore.
                    for(Vintage vintage : vintages) {
                        enqueueVintageRequest(vintage, bands);
                    }
                }
            }

            // Stop if the activity is gone or finishing.
            if (activity != null && !activity.isFinishing()) {

            } else {
                return;
            }

        }

        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new ExploreItemRefresher(adapter));
        }
    }

    /**
     * For each OneVintage, fetches its details and then its merchant checkout prices and
     * availability. The state and country preferences are read from storage and passed as null
     * when unset. vintage and checkoutPrice are assigned only when both calls succeed, so a failed
     * call leaves them unchanged.
     */
    public static void fetchOneVintages(final FragmentActivity activity, final ChapterContentAdapter adapter, final BandLists bands) {
        for (OneVintage oneVintage : bands.oneVintages) {
            VintageBackend vintageBackend = null;
            Response response = null;
            try {
                response = ApiClient.getInstance().getApi().getVintageDetails(String.valueOf(oneVintage.vintageId), true, TopListInclude.reference, false, null, null, CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null)).execute();
            } catch (IOException e) {
                // Do nothing.
            }

            oneVintage.callComplete = true;

            if (response != null && response.isSuccessful()) {

                // Save the vintage.
                vintageBackend = (VintageBackend) response.body();
                VintageHelper.saveVintage(vintageBackend, false);
                Vintage vintage = (Vintage) AppUtils.loadVintage(vintageBackend, WineDatabaseHelper.getVintageDao());

                // Execute another call to fetch the checkout prices.
                Response checkoutPricesAndAvailabilityResponse = null;
                try {
                    checkoutPricesAndAvailabilityResponse = ApiClient.getInstance().getApi().getMerchantCheckoutPricesAndAvailability(oneVintage.vintageId, CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null), CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null)).execute();
                } catch (IOException e) {
                    // Do nothing.
                }

                if (checkoutPricesAndAvailabilityResponse != null && checkoutPricesAndAvailabilityResponse.isSuccessful()) {
                    MerchantCheckoutPricesAndAvailability merchantCheckoutPricesAndAvailability = (MerchantCheckoutPricesAndAvailability) checkoutPricesAndAvailabilityResponse.body();

                    // Check for checkout prices and take the first one.
                    CheckoutPriceBackend checkoutPrice = null;
                    // A checkout price is chosen only when the availability price type is xdo. In
                    // that case the first merchant with a non-empty price list wins, and that
                    // merchant is saved. Any other type leaves checkoutPrice null.
                    if(merchantCheckoutPricesAndAvailability != null && merchantCheckoutPricesAndAvailability.availability != null && merchantCheckoutPricesAndAvailability.availability.price != null && PriceAvailabilityType.xdo.equals(merchantCheckoutPricesAndAvailability.availability.price.type) && merchantCheckoutPricesAndAvailability.merchants_with_prices != null) {
                        outerloop:
                        for (MerchantWithCheckoutPrices merchantWithPrices : merchantCheckoutPricesAndAvailability.merchants_with_prices) {
                            if (merchantWithPrices.prices != null && !merchantWithPrices.prices.isEmpty()) {
                                checkoutPrice = merchantWithPrices.prices.get(0);
                                CheckoutUtils.saveMerchant(merchantWithPrices.merchant);
                                break outerloop;
                            }
                        }
                    }

                    oneVintage.vintage = vintage;
                    oneVintage.checkoutPrice = checkoutPrice;

                    if (merchantCheckoutPricesAndAvailability != null) {
                        PriceAvailabilityHelper.savePriceAvailability(oneVintage.vintageId, merchantCheckoutPricesAndAvailability.availability, merchantCheckoutPricesAndAvailability.market);

                        // Without an availability price, priceAvailabilityType keeps its previous
                        // value, and that value drives the check below.
                        if(merchantCheckoutPricesAndAvailability.availability != null && merchantCheckoutPricesAndAvailability.availability.price != null) {
                            oneVintage.priceAvailabilityType = merchantCheckoutPricesAndAvailability.availability.price.type;
                        }
                    }

                    // For any type other than xdo, including null, prices are fetched separately
                    // and a reviews job is queued. xdo vintages get neither.
                    if(!PriceAvailabilityType.xdo.equals(oneVintage.priceAvailabilityType)) {
                        PriceAvailabilityHelper.fetchPriceAvailability(oneVintage.vintageId);
                        enqueueVintageRequest(vintage, bands);
                    }
                }
            }

            // Stop if the activity is gone or finishing.
            if (activity != null && !activity.isFinishing()) {

            } else {
                return;
            }
        }

        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new OneVintageItemRefresher(adapter));
        }
    }

    /**
     * Fetches each top list by id, saves it, and keeps only items that carry a vintage. The band's
     * list may therefore be shorter than the top list.
     */
    public static void fetchTopLists(FragmentActivity activity, ChapterContentAdapter adapter, BandLists bands) {
        for (TopListBand topListBand : bands.topListBands) {
            Response response = null;
            try {
                response = ApiClient.getInstance().getApi().getTopList(Long.toString(topListBand.topListId)).execute();
            } catch (IOException e) {
                // Do nothing.
            }

            topListBand.callComplete = true;
            if (response != null && response.isSuccessful()) {
                // Save the top list.
                TopListBackend topListBackend = (TopListBackend) response.body();
                CheckoutUtils.saveTopList(topListBackend);

                // Save all vintages and create a list with the response order.
                ArrayList<VintageBackend> vintageBackendList = new ArrayList<>();
                ArrayList<Long> idList = new ArrayList<>();
                for (TopListItem topListItem : topListBackend.items) {
                    if (topListItem.getVintage() != null) {
                        VintageHelper.saveVintage(topListItem.getVintage(), false);
                        vintageBackendList.add(topListItem.getVintage());
                        idList.add(topListItem.getVintage().getId());
                    }
                }

                // Fetch the prices of all vintages.
                PriceAvailabilityHelper.fetchPriceAvailabilities(idList);

                topListBand.vintageBackendList = vintageBackendList;
            }

            // Stop if the activity is gone or finishing.
            if (activity != null && !activity.isFinishing()) {

            } else {
                return;
            }
        }

        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new TopListBandItemRefresher(adapter));
        }
    }

    /**
     * The vintage must be non-null because its id is read immediately. The job's id is recorded
     * before the job goes to the session's background queue, so pendingRequests names every job
     * this loader started, even ones that have not run yet.
     */
    public static void enqueueVintageRequest(Vintage vintage, BandLists bands) {
        com.birbit.android.jobqueue.Job request = new VintageReviewsJob(vintage.getId(), 1);
        bands.pendingRequests.add(request.getId());
        MainApplication.sessionManager.addJobInBackground(request);
    }
}
