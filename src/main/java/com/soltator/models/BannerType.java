/*
 * Lists the kinds of banner; Gson reads each constant from the hyphenated string in its
 * SerializedName rather than from its Java name.
 */
package com.soltator.models;

import com.google.gson.annotations.SerializedName;

public enum BannerType {

    @SerializedName("deal-subscribe")
    DEAL_SUBSCRIBE,

    @SerializedName("wine-promo")
    WINE_PROMO,

    @SerializedName("band-promo")
    BAND_PROMO,

    @SerializedName("survey")
    SURVEY,

    @SerializedName("offers-takeover")
    OFFERS_TAKEOVER,

    @SerializedName("offers-point-of-sale")
    OFFERS_POINT_OF_SALE,

    @SerializedName("checkout-perfect-bottle")
    CHECKOUT_PERFECT_BOTTLE,

    /**
     * When Gson reads a string that matches none of these names, it leaves the field null.
     */
    @SerializedName("legacy-offers-takeover")
    LEGACY_OFFERS_TAKEOVER
}
