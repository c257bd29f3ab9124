package com.soltator.jsonModels;

import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import java.util.List;

/**
 * This class contains a list of merchants and their CheckoutPriceBackend.
 */
public class MerchantCheckoutPricesAndAvailability {
    /** The prices and availability */
    public PriceAvailabilityBackend availability;
    /** The current market */
    public MarketBackend market;
    /** merchants with their checkout prices */
    public List<MerchantWithCheckoutPrices> merchants_with_prices;
}
