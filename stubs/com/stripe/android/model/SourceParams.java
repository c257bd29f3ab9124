// Stand-in for the Stripe Android SDK, which no registry serves. Payments are not made: every
// source and setup intent fails as unpaid, unless a test's own call sets
// Stripe.setSucceedForTesting(true).
package com.stripe.android.model;

import org.json.JSONObject;

/**
 * What a source is made from.
 */
public class SourceParams {
    public final String type;
    public final Long amount;
    public final String name;
    public final String returnUrl;
    public final String token;

    private SourceParams(String type, Long amount, String name, String returnUrl, String token) {
        this.type = type;
        this.amount = amount;
        this.name = name;
        this.returnUrl = returnUrl;
        this.token = token;
    }

    /** An iDEAL bank payment of the amount in cents. */
    public static SourceParams createIdealParams(long amount, String name, String returnUrl, String statementDescriptor, String bank) {
        // Drops statementDescriptor and bank, which Stripe's SDK puts into the iDEAL parameters.
        return new SourceParams("ideal", amount, name, returnUrl, null);
    }

    /** A card source from the card's details. */
    public static SourceParams createCardParams(Card card) {
        // Ignores the card's details; Stripe's SDK copies its number, expiry and CVC.
        return new SourceParams("card", null, null, null, null);
    }

    /** A card source from the token in Google Pay's payment data. */
    public static SourceParams createCardParamsFromGooglePay(JSONObject paymentData) {
        JSONObject method = paymentData.optJSONObject("paymentMethodData");
        JSONObject tokenization = method == null ? null : method.optJSONObject("tokenizationData");
        return new SourceParams("card", null, null, null, tokenization == null ? null : tokenization.optString("token"));
    }
}
