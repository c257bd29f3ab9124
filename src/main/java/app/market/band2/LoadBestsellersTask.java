/*
 * Runs a blocking explore request for one merchant id and hands the resulting vintages to a
 * MerchantCompleteCartBand. run() first records the id and the merchant row loaded from
 * WineDatabaseHelper on the presenter. It then queries the API synchronously and saves the
 * returned vintages. Only when more than one comes back does it build a PerfectBottleAdapter on
 * presenter.imageSource and call the Marker's onAddMoreRequested. Any exception ends the run with
 * no callback, so the caller sees nothing on failure.
 */
package app.market.band2;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import app.ui.adapters.PerfectBottleAdapter;
import app.analytics.Analytics;
import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import d.v.reviews.cache.ReviewHelper;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.TrackingSource;
import app.vintage.VintageHelper;
import app.checkout.util.CheckoutUtils;

import java.util.Collections;
import java.util.List;

public final class LoadBestsellersTask implements Runnable {
    public final MerchantCompleteCartBand presenter;
    public final long wineId;
    public final MerchantCompleteCartBand.Marker callback;

    @Override public final void run() {
        MerchantCompleteCartBand presenter = this.presenter;
        long vintageId = this.wineId;
        MerchantCompleteCartBand.Marker cartContentsHandler = this.callback;

        try {
            // These two presenter fields are written before the network call, so they are set even
            // when the request later fails.
            presenter.merchantId = vintageId;
            presenter.merchant = WineDatabaseHelper.getMerchantDao().load(vintageId);

            // execute() blocks until the response arrives; on Android's main thread the network
            // call throws, and the catch below absorbs it. The id travels as a one-element list,
            // with the user currency and the stored pref_key_state value as further filters.
            retrofit2.Response response = ApiClient.getInstance()
                    .getApi()
                    .exploreUWPP(null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            Collections.singletonList(vintageId),
                            null,
                            null,
                            null,
                            null,
                            null,
                            CheckoutUtils.getUserCurrency(),
                            CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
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
                            Boolean.FALSE,
                            null,
                            null,
                            false,
                            null,
                            null,
                            null,
                            true,
                            true,
                    null)
                    .execute();
            if (response.isSuccessful()) {
                ExploreResult body = (ExploreResult) response.body();

                if (body != null) {
                    // buildExploreResult converts the body, and saveVintages persists the vintages
                    // and returns the list used below.
                    List<Vintage> vintages = VintageHelper.saveVintages(PriceAvailabilityHelper.buildExploreResult(body, true).vintages);

                    // Zero or one vintage leaves imageSource unchanged and skips the callback; two
                    // or more build the band.
                    if (vintages.size() > 1) {
                        // Create adapter
                        presenter.imageSource = new PerfectBottleAdapter(presenter.activity, Analytics.Event.MARKET_ACTION_BAND, TrackingSource.MARKET_BESTSELLERS, false);

                        // Add to adapter
                        presenter.imageSource.addVintages(vintages);
                        presenter.imageSource.selectable = true;
                        presenter.imageSource.title = "Complete your cart from merchant";
                        ReviewHelper.prefetchBestReviews(vintages);
                        // Called last, after the adapter is filled, made selectable and titled, so
                        // the handler finds imageSource complete.
                        cartContentsHandler.onAddMoreRequested();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    public LoadBestsellersTask(MerchantCompleteCartBand presenter, long vintageId, MerchantCompleteCartBand.Marker cartContentsHandler) {
        this.presenter = presenter;
        this.wineId = vintageId;
        this.callback = cartContentsHandler;
    }
}
