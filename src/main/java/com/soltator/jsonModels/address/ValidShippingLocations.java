/*
 * Country and state choice lists; shipping_locations is kept but marked deprecated.
 */
package com.soltator.jsonModels.address;

import java.util.List;

public class ValidShippingLocations {

    public FieldListEntry country;
    public FieldListEntry state;

    @Deprecated
    public List<ShippingLocation> shipping_locations;
}
