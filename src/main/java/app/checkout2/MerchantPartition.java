/*
 * Splits a checkout price response into two merchant lists by merchant status and counts the first
 * group. Each call resets the count. Both lists are replaced, except when merchants_with_prices is
 * null: then the previous lists stay while the count drops to 0.
 */
package app.checkout2;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;

import java.util.ArrayList;

public class MerchantPartition {
    public ArrayList<MerchantWithCheckoutPrices> primaryMerchants = new ArrayList<>();
    public ArrayList<MerchantWithCheckoutPrices> secondaryMerchants = new ArrayList<>();
    public int primaryCount = 0;

    public void partitionMerchants(MerchantCheckoutPricesAndAvailability checkoutPricesAndAvailability) {
        primaryCount = 0;

        if (checkoutPricesAndAvailability.merchants_with_prices != null) {
            primaryMerchants = new ArrayList<>();
            secondaryMerchants = new ArrayList<>();

            for (MerchantWithCheckoutPrices merchantWithCheckoutPrices : checkoutPricesAndAvailability.merchants_with_prices) {
                Merchant merchant = merchantWithCheckoutPrices.merchant;
                // Entries with no merchant, or with a merchant that has no country, are left out
                // of both lists.
                if (merchant != null && merchant.getCountry() != null) {
                    // Status 3 puts an entry in primaryMerchants, and any other status sends it to
                    // secondaryMerchants. After a call with a non-null list, primaryCount
                    // therefore equals the size of primaryMerchants.
                    if (merchantWithCheckoutPrices.merchant.getStatus() == 3) {
                        primaryMerchants.add(merchantWithCheckoutPrices);
                        primaryCount += 1;
                    } else {
                        secondaryMerchants.add(merchantWithCheckoutPrices);
                    }
                }
            }
        }
    }
}
