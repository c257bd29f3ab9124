package app.core;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;

import java.util.ArrayList;

/**
 * The merchants that sell a wine, split into those with several prices (bottle sizes or
 * quantities) and those with a single offer.
 */
public class MerchantPriceGroups {

    public ArrayList<MerchantWithCheckoutPrices> merchantPrices = new ArrayList<>();
    public ArrayList<MerchantWithCheckoutPrices> singleOffers = new ArrayList<>();
    /** The sellers besides the one shown first: every merchant with a price, less one. */
    public int otherSellersCount;

    public void update(MerchantCheckoutPricesAndAvailability availability) {
        merchantPrices = new ArrayList<>();
        singleOffers = new ArrayList<>();
        otherSellersCount = 0;
        if (availability == null || availability.merchants_with_prices == null) {
            return;
        }
        for (MerchantWithCheckoutPrices merchant : availability.merchants_with_prices) {
            if (merchant.prices == null || merchant.prices.isEmpty()) {
                continue;
            }
            if (merchant.prices.size() > 1) {
                merchantPrices.add(merchant);
            } else {
                singleOffers.add(merchant);
            }
        }
        otherSellersCount = Math.max(0, merchantPrices.size() + singleOffers.size() - 1);
    }
}
