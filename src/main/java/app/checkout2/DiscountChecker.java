/*
 * Reports whether any price in a list is discounted by more than 5 percent from its original
 * price. A null list, or prices without a positive original price, give false.
 */
package app.checkout2;

import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.util.List;

public class DiscountChecker {
    public static boolean hasSignificantDiscount(List<CheckoutPriceBackend> itemList) {
        if (itemList != null) {
            for (CheckoutPrice checkoutPrice : itemList) {
                if ((checkoutPrice.discount_from_price != null && checkoutPrice.discount_from_price > 0)) {
                    // The percentage off is rounded. For example, a price reduced from 20.00 to
                    // 18.00 gives 10 and counts, while a price reduced from 20.00 to 19.00 gives 5
                    // and does not.
                    float percent = Math.round(((checkoutPrice.discount_from_price - checkoutPrice.amount) / checkoutPrice.discount_from_price) * 100);

                    if (percent > 5) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
