/*
 * Immutable holder of one vintage's prices plus a per-vintage map; the constructor stores all
 * three as given, by reference.
 */
package app.jobs.events;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;

import java.util.Map;

/**
 * Posted when the checkout prices of the vintage were loaded, also by vintage id.
 */
public class WineIndexCheckoutPricesLoadedEvent {
    /**
     * Boxed, so it may be null; unboxing it to compare with a long throws in that case.
     */
    public final Long vintageId;
    public final WineIndexCheckoutPricesAndAvailability checkoutPrices;
    /**
     * Keyed by vintage id; the map is the caller's own object, not a copy.
     */
    public final Map<Long, MerchantCheckoutPricesAndAvailability> pricesByVintage;

    public WineIndexCheckoutPricesLoadedEvent(Long vintageId, WineIndexCheckoutPricesAndAvailability checkoutPrices,
                                              Map<Long, MerchantCheckoutPricesAndAvailability> pricesByVintage) {
        this.vintageId = vintageId;
        this.checkoutPrices = checkoutPrices;
        this.pricesByVintage = pricesByVintage;
    }
}
