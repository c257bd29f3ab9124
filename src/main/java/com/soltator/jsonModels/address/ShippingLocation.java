/*
 * A country code paired with a list of state strings.
 */
package com.soltator.jsonModels.address;

import java.util.List;

public class ShippingLocation {
    public String country_code;
    public List<String> states;
}
