/*
 * Saved payment customer: external customer and payment-method ids, card last4, brand, expiry and
 * method type as a PaymentMethod. Expiry fields are boxed Integers, so keys absent from the JSON
 * leave them null.
 */
package com.soltator.jsonModels.address;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Customer implements Serializable {
    @SerializedName("stripe_customer_id")
    public String stripeCustomerId;
    @SerializedName("stripe_payment_method_id")
    public String stripePaymentMethodId;

    @SerializedName("last4")
    public String last4;
    @SerializedName("brand")
    public String brand;
    @SerializedName("exp_month")
    public Integer expMonth;
    @SerializedName("exp_year")
    public Integer expYear;

    @SerializedName("stripe_payment_method_type")
    public PaymentMethod stripePaymentMethodType;
}
