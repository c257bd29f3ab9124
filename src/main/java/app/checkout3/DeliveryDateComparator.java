package app.checkout3;

import com.soltator.databasemanager.othermodels.CarrierService;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;

/**
 * Services with a latest promised delivery date come first, earlier dates first; ties and missing
 * dates fall back to price.
 */
public final class DeliveryDateComparator implements Comparator<CarrierService> {
    public static final DeliveryDateComparator INSTANCE = new DeliveryDateComparator();

    @Override
    public int compare(CarrierService carrierService, CarrierService carrierService2) {
        Date date;
        int compareTo;
        int compareTo2;
        int i2 = CarrierServices.NONE;
        Date date2 = null;
        if (carrierService != null) {
            date = carrierService.promisedDeliveryDateTo;
        } else {
            date = null;
        }
        if (carrierService2 != null) {
            date2 = carrierService2.promisedDeliveryDateTo;
        }
        if (date == null && date2 != null) {
            return 1;
        }
        if (date2 == null && date != null) {
            return -1;
        }
        if (date != null && (compareTo = date.compareTo(date2)) != 0) {
            return compareTo;
        }
        // When both dates are null, a null service throws here.
        BigDecimal bigDecimal = carrierService.priceIncludingTax;
        BigDecimal bigDecimal2 = carrierService2.priceIncludingTax;
        if (bigDecimal == null && bigDecimal2 == null) {
            return 0;
        }
        // A missing price sorts after any price; two missing prices count as equal.
        if (bigDecimal != null || bigDecimal2 == null) {
            if (bigDecimal == null || bigDecimal2 != null) {
                compareTo2 = bigDecimal.compareTo(bigDecimal2);
                return compareTo2;
            }
            return -1;
        }
        compareTo2 = 1;
        return compareTo2;
    }
}
