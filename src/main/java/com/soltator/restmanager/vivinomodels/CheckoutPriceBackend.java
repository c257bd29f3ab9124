package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.CheckoutPrice;

/**
 * A price that can be bought through checkout, as the REST API sends it; the fields are those of CheckoutPrice.
 */
public class CheckoutPriceBackend extends CheckoutPrice {
}
