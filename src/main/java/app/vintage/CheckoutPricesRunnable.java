package app.vintage;

import app.listeners.PriceAvailabilityCallback;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;

/**
 * Hands loaded merchant prices to the callback when run, so the delivery can be posted to another
 * thread; the callback must also implement PriceAvailabilityCallback or run throws
 * ClassCastException.
 */
public final class CheckoutPricesRunnable implements Runnable {
    public final CheckoutPricesLoader.CheckoutCallback       callback;
    public final MerchantCheckoutPricesAndAvailability          prices;

    public CheckoutPricesRunnable(CheckoutPricesLoader.CheckoutCallback callback, MerchantCheckoutPricesAndAvailability prices) {
        this.callback = callback;
        this.prices = prices;
    }

    @Override
    public final void run() {
        ((PriceAvailabilityCallback) callback).onAvailabilityLoaded(prices);
    }
}
