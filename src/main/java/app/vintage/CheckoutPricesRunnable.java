package app.vintage;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;

/**
 * Hands loaded merchant prices to the callback when run, so the delivery can be posted to another
 * thread.
 */
public final class CheckoutPricesRunnable implements Runnable {
    public final PriceAvailabilityHelper.PriceAvailabilityMarker       callback;
    public final MerchantCheckoutPricesAndAvailability          prices;

    public CheckoutPricesRunnable(PriceAvailabilityHelper.PriceAvailabilityMarker callback, MerchantCheckoutPricesAndAvailability prices) {
        this.callback = callback;
        this.prices = prices;
    }

    @Override
    public final void run() {
        callback.onAvailabilityLoaded(prices);
    }
}
