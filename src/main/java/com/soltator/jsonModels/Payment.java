/*
 * Payment part of an order body, holding a Stripe token, PayPal options and an Address, plus a
 * full_address string map mapped through SerializedName onto fullAddress.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.othermodels.Address;

import java.io.Serializable;
import java.util.Map;

public class Payment implements Serializable {

    public String stripe_token;
    public PayPalPaymentOptions paypal;
    public Address address;
    @SerializedName("full_address")
    public Map<String, String> fullAddress;

}
