/*
 * Loads checkout prices and availability for one merchant with blocking execute() calls, so run()
 * belongs on a background thread. It hands the outcome to the callback through
 * PriceAvailabilityHelper.mainHandler. When a wine slug and id are both given, it first fetches
 * the exclusive prices and then a merchant record. Next it requests the merchant's prices for the
 * country and state stored in preferences, saves availability and merchants, puts the exclusive
 * entry first and posts the result.
 */
package app.vintage;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.jsonModels.ExclusiveCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import retrofit2.Response;
public final class MerchantPricesLoader implements Runnable {
    public final String wineSlug;
    public final Long wineId;
    public final long merchantId;
    public final PriceAvailabilityHelper.PriceAvailabilityMarker callback;

    @Override
    public final void run() {
        String wineSlug = this.wineSlug;
        Long wineId = this.wineId;
        long merchantId = this.merchantId;
        PriceAvailabilityHelper.PriceAvailabilityMarker checkoutCallback = this.callback;
        MerchantBackend merchantBackend = null;
        ExclusiveCheckoutPricesAndAvailability exclusiveCheckoutPricesAndAvailability = null;
        // The exclusive lookup needs both slug and wine id, and the merchant is requested only
        // after the exclusive call succeeds. An IOException here is only logged, and the main
        // request below still runs without the exclusive data.
        if (wineSlug != null && wineId != null) {
            try {
                Response exclusiveResponse = ApiClient.getInstance().getApi().getExclusiveCheckoutPrices(wineId, wineSlug).execute();
                if (exclusiveResponse.isSuccessful()) {
                    exclusiveCheckoutPricesAndAvailability = (ExclusiveCheckoutPricesAndAvailability) exclusiveResponse.body();
                    Response merchantResponse = ApiClient.getInstance().getApi().getMerchant(wineId.toString()).execute();
                    if (merchantResponse.isSuccessful()) {
                        merchantBackend = (MerchantBackend) merchantResponse.body();
                    }
                }
            } catch (IOException e) {
                AppUtils.logIoError("IOException: ", e, PriceAvailabilityHelper.TAG);
            }
        }
        try {
            // Country and state come from the wine list preferences and are null when unset; the
            // state value goes through Address.getStateCode before being sent.
            Response response = ApiClient.getInstance().getApi().getMerchantCheckoutPricesAndAvailability(merchantId, CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null), Address.getStateCode(CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null), CoreApplication.instance)).execute();
            // On an unsuccessful response the callback fires with a null result.
            if (response.isSuccessful()) {
                MerchantCheckoutPricesAndAvailability merchantCheckoutPricesAndAvailability = (MerchantCheckoutPricesAndAvailability) response.body();
                // The body of a successful response is expected to be present. Availability and
                // market are saved first, then each listed merchant.
                PriceAvailabilityHelper.savePriceAvailability(merchantId, merchantCheckoutPricesAndAvailability.availability, merchantCheckoutPricesAndAvailability.market);
                if (merchantCheckoutPricesAndAvailability.merchants_with_prices != null) {
                    Iterator<MerchantWithCheckoutPrices> it = merchantCheckoutPricesAndAvailability.merchants_with_prices.iterator();
                    while (it.hasNext()) {
                        CheckoutUtils.saveMerchant(it.next().merchant);
                    }
                }
                // The exclusive merchant's prices go first
                if (!(merchantBackend == null || exclusiveCheckoutPricesAndAvailability == null || exclusiveCheckoutPricesAndAvailability.prices == null || exclusiveCheckoutPricesAndAvailability.prices.isEmpty())) {
                    MerchantWithCheckoutPrices merchantWithCheckoutPrices = new MerchantWithCheckoutPrices();
                    merchantWithCheckoutPrices.merchant = merchantBackend;
                    merchantWithCheckoutPrices.prices = exclusiveCheckoutPricesAndAvailability.prices;
                    if (merchantCheckoutPricesAndAvailability.merchants_with_prices == null) {
                        merchantCheckoutPricesAndAvailability.merchants_with_prices = new ArrayList<>();
                    }
                    merchantCheckoutPricesAndAvailability.merchants_with_prices.add(0, merchantWithCheckoutPrices);
                }
                // Each path that finishes (success, error response or IOException) posts one
                // runnable, so the callback runs on the main handler's thread.
                PriceAvailabilityHelper.mainHandler.post(new CheckoutPricesRunnable(checkoutCallback, merchantCheckoutPricesAndAvailability));
            } else {
                PriceAvailabilityHelper.mainHandler.post(new NullCallbackRunnable(checkoutCallback));
            }
        } catch (IOException e) {
            AppUtils.logIoError("IOException: ", e, PriceAvailabilityHelper.TAG);
            PriceAvailabilityHelper.mainHandler.post(new NullCallbackRunnable(checkoutCallback));
        }
    }

    public MerchantPricesLoader(String wineSlug, Long wineId, long merchantId, PriceAvailabilityHelper.PriceAvailabilityMarker checkoutCallback) {
        this.wineSlug = wineSlug;
        this.wineId = wineId;
        this.merchantId = merchantId;
        this.callback = checkoutCallback;
    }
}
