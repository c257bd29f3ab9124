/*
 * Wine club request body: payment id, setup intent id, shipping and billing address maps, and the
 * chosen option under selected_option.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class WineClubBody {

    @SerializedName("payment_id")
    public long paymentId;
    @SerializedName("shipping")
    public Map<String, String> shipping;
    @SerializedName("billing")
    public Map<String, String> billing;
    @SerializedName("selected_option")
    public WineClubOptions options;
    @SerializedName("setup_intent_id")
    public String setupIntentId;

    /**
     * Stores the given maps directly; null maps are omitted from Gson output by default.
     */
    public WineClubBody(long paymentId, String setupIntentId, Map<String, String> shipping, Map<String, String> billing,
                        WineClubOptions options) {
        this.paymentId = paymentId;
        this.shipping = shipping;
        this.billing = billing;
        this.options = options;
        this.setupIntentId = setupIntentId;
    }
}
