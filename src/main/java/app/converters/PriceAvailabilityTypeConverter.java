/*
 * Stores a PriceAvailabilityType as its name and restores it with valueOf; decode passes null
 * through, but encode needs a non-null value.
 */
package app.converters;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;

public class PriceAvailabilityTypeConverter {
    public String encode(PriceAvailabilityType theClass) {
        return theClass.name();
    }

    public PriceAvailabilityType decode(String theClass) {
        if (theClass != null) {
            return PriceAvailabilityType.valueOf(theClass);
        } else {
            return null;
        }
    }
}
