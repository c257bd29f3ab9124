/*
 * Wraps one Price as the sole field of a user-vintage request body.
 */
package com.soltator.requestbodies;

public class AddPriceUserVintageBody {
    public final Price price;

    public AddPriceUserVintageBody(Price price) {
        this.price = price;
    }
}
