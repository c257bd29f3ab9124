/*
 * Checkout subtotal for one price: amounts with and without tax as BigDecimal, the requested and
 * best price ids, other bottle sizes, and bottle-count rules with per-bottle and per-liter prices.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

public class Subtotal {
    @SerializedName("subtotal_amount")
    public BigDecimal subtotalAmount;

    @SerializedName("subtotal_incl_tax")
    public BigDecimal subtotalInclTax;

    @SerializedName("subtotal_tax")
    public BigDecimal subtotalTax;

    @SerializedName("discount_from_price")
    public BigDecimal discountFromPrice;

    @SerializedName("requested_price_id")
    public long requestedPriceId;

    @SerializedName("best_price_id")
    public long bestPriceId;

    @SerializedName("other_sizes")
    public List<CheckoutPriceBackend> otherSizes;

    /**
     * Gson's built-in Currency adapter reads this from an ISO 4217 code string such as USD.
     */
    @SerializedName("currency")
    public Currency currency;

    @SerializedName("bottle_count")
    public int bottleCount;

    @SerializedName("minimum_bottle_count")
    public int minimumBottleCount;

    @SerializedName("increment")
    public int increment;

    @SerializedName("price_per_bottle")
    public float pricePerBottle;

    @SerializedName("bottle_type_id")
    public long bottleTypeId;

    /**
     * Boxed, so it stays null when the key is absent, unlike pricePerBottle, which defaults to 0.
     */
    @SerializedName("price_per_liter")
    public Float pricePerLiter;

    @SerializedName("price_includes_tax")
    public boolean priceIncludesTax;

    @SerializedName("unit_count")
    public int unitCount;

    @SerializedName("promo_message")
    public String promoMessage;
}
