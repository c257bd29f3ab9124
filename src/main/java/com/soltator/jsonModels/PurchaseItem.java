/*
 * One line of a purchase order: listing, vintage, image, counts and BigDecimal money amounts.
 * price_listing reads the hyphenated JSON key price-listing; bottle_count and coupon_discount_sum
 * map onto camelCase fields, and the other keys match the field names.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import java.io.Serializable;
import java.math.BigDecimal;

public class PurchaseItem implements Serializable {

    public long id;
    @SerializedName("price-listing")
    public PriceListing price_listing;
    public VintageBackend vintage;
    public WineImageBackend image;
    @SerializedName("bottle_count")
    public int bottleCount;
    public int unit_count;
    public BigDecimal unit_price;
    @SerializedName("coupon_discount_sum")
    public BigDecimal couponDiscountSum;
    public BigDecimal tax_amount;
    public BigDecimal total_amount;
    public String description;

}
