/*
 * Adds promotion, special-offer, minimum-quantity and URL details to Price; inventory_count is
 * boxed, so a missing count stays null instead of zero.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.Price;

import java.io.Serializable;

public class PriceSpecial extends Price implements Serializable {

    public boolean is_promoted;
    public boolean is_special_offer;
    public boolean quantity_is_minimum;
    public Integer inventory_count;
    public String url;

}
