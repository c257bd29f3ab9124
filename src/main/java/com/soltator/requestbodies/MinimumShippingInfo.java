/*
 * Immutable pair of shipping country and postcode, set once through the constructor.
 */
package com.soltator.requestbodies;

public class MinimumShippingInfo {
    public final String country;
    public final String postcode;

    public MinimumShippingInfo(String country, String postcode){
        this.country = country;
        this.postcode = postcode;
    }
}
