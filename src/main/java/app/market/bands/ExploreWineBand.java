/*
 * Fills a horizontal market band with vintages from one merchant, limited to red or white wines
 * when the band was built with one of those title resources. loadData runs a blocking explore
 * request and turns the matches into vintages and price data. It then saves the vintages and
 * builds the band's adapter before signalling success; a failed response or an empty result
 * signals an error instead. createViewHolder uses the base binder's layout and starts deal price
 * loading only after loadData has produced an adapter.
 */
package app.market.bands;

import app.recycler.binding.AdapterConfig;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.market.actions.MarketBandBinder;
import app.market.band.BaseMarketBandBinder;
import app.loader.LoadCallback;
import app.util.AppUtils;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.TrackingSource;
import app.vintage.VintageHelper;

import androidx.fragment.app.FragmentManager;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class ExploreWineBand extends BaseMarketBandBinder {

    /**
     * Merchant whose catalogue the explore request is restricted to.
     */
    public final long merchantId;
    /**
     * Title string resource; it also selects the wine type filter and the background drawable.
     */
    public int titleRes;
    public TrackingSource tracker;
    /**
     * Title resolved once at construction and sent as the band type in the analytics payload.
     */
    public String bandTitle;

    public ExploreWineBand(AdapterConfig config, FragmentActivity activity, androidx.fragment.app.FragmentManager fragmentManager,
                           long merchantId, int titleRes, Analytics.Event bandType, TrackingSource tracker) {
        super(config);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.merchantId = merchantId;
        this.tracker = tracker;
        bandTitle = activity.getString(titleRes);
        this.titleRes = titleRes;
    }

    @Override
    public MarketBandBinder.MarketBandViewHolder createViewHolder(ViewGroup parent) {
        MarketBandBinder.MarketBandViewHolder viewHolder = super.createViewHolder(parent);

        addScrollListener(viewHolder.recyclerView);

        // The adapter exists only after a successful loadData, so deal prices are loaded here only
        // in that case.
        if (adapter != null) {
            loadDealPrices(0, 3, null);
        }
        return viewHolder;
    }

    @Override
    public int getBackgroundResource() {
        // Red and white bands get matching background drawables; any other title returns 0.
        if (titleRes == R.string.best_reds_for_you) {
            return R.drawable.red;
        } else if (titleRes == R.string.best_whites_for_you) {
            return R.drawable.white;
        }
        return 0;
    }

    @Override
    public String getTitle() {
        return activity.getString(titleRes);
    }

    @Override
    public void loadData(LoadCallback callback) throws IOException {
        canceled = false;
        this.callback = callback;

        SoltatorGoRestInterface restApi = ApiClient.getInstance().getApi();

        ArrayList<Integer> wineTypeIds = new ArrayList<>();

        // Other titles leave the list empty, so the request is not narrowed by wine type.
        if (titleRes == R.string.best_reds_for_you) {
            AppUtils.addWineTypeNumber(WineType.RED, wineTypeIds);
        } else if (titleRes == R.string.best_whites_for_you) {
            AppUtils.addWineTypeNumber(WineType.WHITE, wineTypeIds);
        }


        // The request filters by the single merchant id, the user's currency and the saved state
        // preference. execute() runs it on the calling thread, so loadData blocks and a network
        // failure reaches the caller as an IOException.
        ExploreResult exploreResult = null;

        //Send request and response
        retrofit2.Response response =
                restApi.exploreUWPP(null, wineTypeIds, null, null,
                        null, null, Collections.singletonList(merchantId),
                        null, null, null, null,
                        null, CheckoutUtils.getUserCurrency(),
                        CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
                        null, null, null, null, null, null, null,
                        null, null, null, 0, null, null, null, null, null,
                        null, false, null, null, null, false, false, null).execute();

        //If we have a body then take it
        if (response != null && response.isSuccessful()) {
            exploreResult = (ExploreResult) response.body();

            // Success needs a body with a market currency and at least one match; anything else
            // falls through to notifyError.
            if (exploreResult != null && exploreResult.market.currency != null &&
                    exploreResult.matches != null && !exploreResult.matches.isEmpty()) {
                // Prices are built from the explore result, and the vintages are saved through
                // VintageHelper; the adapter then uses the list that the save returns.
                PriceAvailabilityHelper.ExplorePriceResult prices = PriceAvailabilityHelper.buildExploreResult(exploreResult, true);

                List<Vintage> vintages = VintageHelper.saveVintages(prices.vintages);

                // The adapter is configured only after setupAdapter creates it, and its price
                // types come from the same explore result.
                setupAdapter(vintages, activity, fragmentManager, Analytics.Event.MARKET_ACTION_BAND, tracker);
                adapter.lastVintageId = merchantId;
                adapter.loadCountry(true);
                adapter.selectable = true;
                adapter.marketPriceTypes = prices;
                CoreApplication.instance.logEventWithPayload(Analytics.Event.MERCHANT_STOREFRONT_SHOW_BAND,
                        new Serializable[]{"Band type", bandTitle, "Layout", getTypeName(adapter)});
                notifySuccess();
                return;
            }
        }
        notifyError();
    }

    @Override
    public void bindViewHolder(MarketBandBinder.MarketBandViewHolder holder, int position) {
    }
}
