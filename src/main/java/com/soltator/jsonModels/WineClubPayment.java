/*
 * Payment method on a wine club: type, id, brand, last4, expiry year and month, an activation
 * flag, and the setup intent id and client secret.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WineClubPayment implements Serializable {

    @SerializedName("payment_type")
    public String paymentType;

    @SerializedName("payment_id")
    public long paymentId;

    @SerializedName("brand")
    public String brand;

    @SerializedName("last4")
    public String last4;

    /**
     * Expiry fields are boxed and stay null when absent.
     */
    @SerializedName("exp_year")
    public Integer expYear;

    @SerializedName("exp_month")
    public Integer expMonth;

    @SerializedName("activated")
    public boolean activated;

    @SerializedName("setup_intent_id")
    public String setupintentId;

    @SerializedName("client_secret")
    public String clientSecret;
}
