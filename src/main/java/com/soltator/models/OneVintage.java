/*
 * A chapter content item for one vintage, identified by vintageId from the vintage_id key, with
 * fields for the vintage itself, its price availability, a checkout price and a URL.
 */
package com.soltator.models;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

public class OneVintage extends ChapterContentItemBase {
    public Vintage vintage;
    @SerializedName("vintage_id")
    public long vintageId;
    /**
     * Starts false by Java default, and nothing in this class sets it.
     */
    public boolean callComplete;
    public PriceAvailabilityType priceAvailabilityType;
    public String url;
    public CheckoutPriceBackend checkoutPrice;
}
