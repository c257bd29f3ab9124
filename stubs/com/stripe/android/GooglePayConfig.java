// Stand-in for the Stripe Android SDK, which no registry serves. Payments are not made: every
// source and setup intent fails as unpaid, unless a test's own call sets
// Stripe.setSucceedForTesting(true).
package com.stripe.android;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells Google Pay to hand its card token to the payment gateway of the given key.
 */
public class GooglePayConfig {
    public final String publishableKey;

    public GooglePayConfig(String publishableKey) {
        this.publishableKey = publishableKey;
    }

    public JSONObject getTokenizationSpecification() throws JSONException {
        // Unlike the real SDK, no stripe:version parameter is added; only the gateway and the key
        // are.
        return new JSONObject()
                .put("type", "PAYMENT_GATEWAY")
                .put("parameters", new JSONObject()
                        .put("gateway", "stripe")
                        .put("stripe:publishableKey", publishableKey));
    }
}
