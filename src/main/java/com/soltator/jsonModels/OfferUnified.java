/*
 * Flattened offer holding price and retail price as floats with a Currency, plus vintage id, end
 * date, title, image and an untyped data payload.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.Currency;
import java.util.Date;

public class OfferUnified implements Serializable {

    public float price;
    public float retailPrice;
    public Currency currency_code;
    public Long vintageId;
    public Object data;
    public Date endsAt;
    public String title;
    public String image;

}
