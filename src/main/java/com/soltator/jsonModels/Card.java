/*
 * Gson model of one card: a type text, a user vintage, a vintage, a price, a message, an integer
 * priority and a nested Metadata block. Metadata bundles locale, wine style, top list and rank, a
 * wishlist date, a checkout price and a wine id. Any key missing from the JSON leaves its object
 * field null.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineStyleBackend;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

public class Card implements Serializable {
    @SerializedName("card_type_text")
    public String card_type_text;
    @SerializedName("user_vintage")
    public UserVintageBackend user_vintage;
    @SerializedName("price")
    public PriceAvailabilityResponse price;
    @SerializedName("message")
    public String message;
    @SerializedName("metadata")
    public Metadata metadata;
    @SerializedName("vintage")
    public VintageBackend vintage;
    @SerializedName("priority")
    public int priority;

    /**
     * Static nested class, so Gson can build it without an enclosing Card instance.
     */
    public static class Metadata implements Serializable {
        @SerializedName("locale")
        public Locale locale;
        @SerializedName("wine_style")
        public WineStyleBackend wine_style;
        @SerializedName("toplist")
        public TopListBackend toplist;
        @SerializedName("wishlisted_at")
        public Date wishlisted_at;
        @SerializedName("checkout_price")
        public CheckoutPriceBackend checkout_price;
        @SerializedName("wine_id")
        public Long wine_id;
        @SerializedName("toplist_rank")
        public Long toplistRank;
    }
}
