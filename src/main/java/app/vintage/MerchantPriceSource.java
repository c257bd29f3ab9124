package app.vintage;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;

import java.util.Map;

/**
 * Supplies the merchant id and checkout prices keyed by a Long id.
 */
public interface MerchantPriceSource {
    long getMerchantId();

    Map<Long, MerchantCheckoutPricesAndAvailability> getCheckoutPrices();
}
