/*
 * Finds vintages similar to a given one and posts them. onRun takes the wine's style, or its
 * region when there is no style, plus its type, as explore filters. It loads price availability
 * once if missing and derives a price band 35% either side of the median price. When there is no
 * positive median it uses the default range. After an explore request within that band, matches
 * from other wines are saved and, when more than two remain, posted as a VintageListHolder.
 * Cancelling the job posts ExploreCancelledEvent.
 */
package app.jobs;

import org.greenrobot.eventbus.EventBus;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.PriceRange;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.jobs.events.ExploreCancelledEvent;
import app.jobs.events.VintageListHolder;
import app.database.WineDatabaseHelper;
import app.wine.filter.CameraPrefKeys;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.VintageHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SimilarVintagesJob extends BaseSoltatorJob {
    public static final String TAG = SimilarVintagesJob.class.getSimpleName();

    public long vintageId;
    public float minPrice;
    public float maxPrice;

    public SimilarVintagesJob(long vintageId) {
        super(newParams());
        this.vintageId = vintageId;
    }

    private static com.birbit.android.jobqueue.Params newParams() {
        // Priority 10 with requireNetwork, so the job queue holds the job until a network is
        // available.
        com.birbit.android.jobqueue.Params params = new com.birbit.android.jobqueue.Params(10);
        params.requireNetwork();
        return params;
    }

    @Override
    public void onCancel(int code, Throwable e) {
        // Null payload; listeners learn only that the search ended without results.
        EventBus.getDefault().post(new ExploreCancelledEvent(null));
    }

    @Override
    public void onRun() throws IOException {
        Vintage vintage = WineDatabaseHelper.getVintageDao().load(vintageId);
        // With no local vintage or wine, the job returns without posting any event.
        if (vintage == null || vintage.getLocal_wine() == null) {
            return;
        }

        Wine wine = vintage.getLocal_wine();

        List<Long> styleIds = null;
        List<Long> regionIds = null;
        // Style wins; region is used only without a style, and both stay null when the wine has
        // neither.
        if (wine.getStyle_id() != null) {
            styleIds = Collections.singletonList(wine.getStyle_id());
        } else if (wine.getLocal_region() != null) {
            regionIds = Collections.singletonList(wine.getLocal_region().getId());
        }

        List<Integer> typeIds = null;
        if (wine.getType_id() != null) {
            typeIds = Collections.singletonList(wine.getType_id().number());
        }

        // Reset on every run; both stay 0 when no median and no default range exist.
        minPrice = 0;
        maxPrice = 0;

        // check if availability has been loaded before
        if (vintage.getPriceAvailability() == null) {

            retrofit2.Response availabilityResponse  = null;
            // A network failure here is swallowed, and the job carries on with the default range.
            try {
                availabilityResponse = ApiClient.getInstance().getApi()
                        .getMerchantCheckoutPricesAndAvailability(vintageId,
                                CoreApplication.instance.getPreferences().getString("pref_key_country", null),
                                Address.getStateCode(CoreApplication.instance.getPreferences().getString("pref_key_state", null), CoreApplication.instance))
                        .execute();
            } catch (IOException e) {
                // ignored exception
            }

            if (availabilityResponse != null && availabilityResponse.isSuccessful()) {
                MerchantCheckoutPricesAndAvailability response = (MerchantCheckoutPricesAndAvailability) availabilityResponse.body();
                PriceAvailabilityBackend priceAvailabilityBackend = response.availability;

                // Saved first, then the vintage is refreshed so getPriceAvailability below sees
                // the new row.
                PriceAvailabilityHelper.savePriceAvailability(vintageId, priceAvailabilityBackend, response.market);
                // refresh from DB
                vintage.refresh();
            }
        }

        // The negated comparison also treats a NaN amount as missing.
        if (vintage.getPriceAvailability() == null || vintage.getPriceAvailability().getMedian() == null || !(vintage.getPriceAvailability().getMedian().getAmount() > 0)) {
            // fall back to default values
            PriceRange defaultPriceRange = CameraPrefKeys.getDefaultPriceRange();

            if (defaultPriceRange != null) {
                minPrice = defaultPriceRange.defaults.minimum;
                maxPrice = defaultPriceRange.defaults.maximum;
            }
        } else {
            double median = vintage.getPriceAvailability().getMedian().getAmount();
            // Rounded to two decimals by scaling by 100. Median 19.99: min 12.9935 becomes
            // 1299.35, rounds to 1299, giving 12.99; max 26.9865 becomes 26.99.
            minPrice = (float) (median - median * 0.35);
            minPrice = Math.round(minPrice * 100.0F) / 100.0F;
            maxPrice = (float) (median + median * 0.35);
            maxPrice = Math.round(maxPrice * 100.0F) / 100.0F;
        }

        float minPriceFinal = minPrice;
        float maxPriceFinal = maxPrice;

        List<Vintage> vintageList = new ArrayList<>();
        retrofit2.Response response = null;
        try {
            // Sends the user's currency and stored state preference along with the band.
            response = ApiClient.getInstance().getApi().explore(0, 50, styleIds, typeIds, null, null, null, regionIds, null, null, null, null, minPriceFinal, maxPriceFinal, CheckoutUtils.getUserCurrency(), CoreApplication.instance.getPreferences().getString("pref_key_state", null), null,null,null,null,null,null,null,null,null,null,null, PriceAvailabilityType.vc, null, null, null, null, null, null, false, null, null, null, false).execute();
        } catch (IOException e) {
            // ignored exception
        }
        // A network failure leaves response null, and the job then ends without posting anything.
        if (response != null && response.isSuccessful()) {
            ExploreResult exploreResult = (ExploreResult) response.body();

            // The explore result is processed by buildExploreResult before its matches are read.
            PriceAvailabilityHelper.buildExploreResult(exploreResult, true);
            // The server must report more than two matched records before any match is saved.
            if (exploreResult.matches != null && !exploreResult.matches.isEmpty() && exploreResult.records_matched > 2) {
                int size = exploreResult.matches.size();
                for (int i = 0; i < size; i++) {
                    MatchBackend match = exploreResult.matches.get(i);

                    //dont't save the original wine vintages
                    if (match.vintage.wine == null || vintage.getWine_id() != match.vintage.wine.getId()) {
                        VintageHelper.saveVintage(match.vintage, false);
                        vintageList.add(match.vintage);
                    }
                }
                // do not set similar vintages list if less than 3 vintages were loaded
                if (vintageList.size() > 2) {
                    List<Long> ids = new ArrayList<>();
                    for (Vintage vintageItem : vintageList) {
                        ids.add(vintageItem.getId());
                    }

                    // Includes the filters used, so receivers know which query produced the list.
                    EventBus.getDefault().post(new VintageListHolder(vintageId, vintageList, styleIds, typeIds, regionIds));
                }

            }
        }
    }


}
