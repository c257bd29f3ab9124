/*
 * Orders carrier services by service type rank, then by price including tax, then by the latest
 * promised delivery date; a service with no price or no date goes last.
 */
package checkout.options;

import com.soltator.databasemanager.othermodels.CarrierService;

import app.checkout3.CarrierServices;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;

public final class PriceDateComparator implements Comparator {

    public final static PriceDateComparator INSTANCE = new PriceDateComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        int compare;
        // Both arguments must be CarrierService instances, because the raw comparator casts them.
        CarrierService x = (CarrierService) o1;
        CarrierService y = (CarrierService) o2;

        int compareType = Integer.compare(CarrierServices.toServiceType(x).rank,
                CarrierServices.toServiceType(y).rank);

        if (compareType != 0) {
            compare = compareType;
        } else {
            BigDecimal p1 = x.priceIncludingTax;
            BigDecimal p2 = y.priceIncludingTax;
            // Entered unless only the second service has a price; that case takes the outer else
            // and returns 1.
            if (p1 != null || p2 == null) {
                // A service with a price goes before one without
                if (p2 == null && p1 != null) return -1;

                if (p1 != null && p2 != null) {
                    int compareTo = p1.compareTo(p2);
                    // BigDecimal compareTo ignores scale, so 5.0 and 5.00 tie and the comparison
                    // falls through to the dates.
                    if (compareTo != 0) return compareTo;
                }

                Date d1 = x.promisedDeliveryDateTo;
                Date d2 = y.promisedDeliveryDateTo;

                if (d1 == null && d2 == null) {
                    compare = 0;
                } else if (d1 != null) {
                    if (d2 != null) compare = d1.compareTo(d2);
                    else compare = -1;
                } else compare = 1;
            } else compare = 1;
        }
        return compare;
    }
}
