/*
 * Offer price and retail price as floats with their Currency.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.Currency;

public class PromoPrice implements Serializable {

    public float retail_price;
    public float price;
    public Currency currency_code;

}
