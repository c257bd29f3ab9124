/*
 * Orders carrier services by promised latest delivery date, earliest first, and puts services
 * without a date after those with one. Ties, and pairs where neither has a date, fall back to
 * tax-inclusive price, cheapest first, with unpriced services last.
 */
package app.checkout3;

import com.soltator.databasemanager.othermodels.CarrierService;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;

public final class DeliveryDateComparator implements Comparator<CarrierService> {
    public static final DeliveryDateComparator INSTANCE = new DeliveryDateComparator();

    @Override
    public int compare(CarrierService first, CarrierService second) {
        Date firstDate;
        int dateOrder;
        Date secondDate = null;
        if (first != null) {
            firstDate = first.promisedDeliveryDateTo;
        } else {
            firstDate = null;
        }
        if (second != null) {
            secondDate = second.promisedDeliveryDateTo;
        }
        if (firstDate == null && secondDate != null) {
            return 1;
        }
        if (secondDate == null && firstDate != null) {
            return -1;
        }
        if (firstDate != null && (dateOrder = firstDate.compareTo(secondDate)) != 0) {
            return dateOrder;
        }
        // Example: prices 9.99 and 12.00 give a negative result, 9.99 against null gives -1, and
        // null against 12.00 gives 1.
        BigDecimal firstPrice = first.priceIncludingTax;
        BigDecimal secondPrice = second.priceIncludingTax;
        if (firstPrice == null && secondPrice == null) {
            return 0;
        }
        if (firstPrice != null || secondPrice == null) {
            if (firstPrice == null || secondPrice != null) {
                return firstPrice.compareTo(secondPrice);
            }
            return -1;
        }
        return 1;
    }
}
