package app.vintage;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;

import java.util.Map;

/**
 * Supplies the current vintage id and checkout prices keyed by a Long id.
 */
public interface MerchantPriceSource {
    long getVintageId();

    Map<Long, MerchantCheckoutPricesAndAvailability> getCheckoutPrices();
}
