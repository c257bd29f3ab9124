/*
 * Promotion payload bundling a country code, offer, checkout data, raw html, product and a list of
 * state strings.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class Promo implements Serializable {

    public String country_code;
    public Offer offer;
    public SoltatorCheckout soltator_checkout;
    public String html;
    public Product product;
    public List<String> states;

}
