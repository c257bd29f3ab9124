/*
 * Full subscription view that inherits id, status and wineClubId, so Gson fills those from the
 * same object, and adds shipping and billing address maps, previous and next boxes, the payment
 * method and selected option.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class WineClubSubscriptionInfo extends WineClubSubscription {
    @SerializedName("shipping_address")
    public Map<String, String> shippingAddress;
    @SerializedName("billing_address")
    public Map<String, String> billingAddress;
    @SerializedName("box_previous")
    public WineClubBox boxPrevious;
    @SerializedName("box_next")
    public WineClubBox boxNext;
    @SerializedName("payment")
    public WineClubPayment payment;
    @SerializedName("selected_option")
    public WineClubOptions selectedOption;
}
