/*
 * Checkout reference for a price and vintage, with its URL.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class SoltatorCheckout implements Serializable {

    public Long price_id;
    public Long vintage_id;
    public String url;
}
