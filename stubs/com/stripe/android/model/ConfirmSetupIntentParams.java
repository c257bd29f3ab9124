// Stand-in for the Stripe Android SDK, which no registry serves. Payments are not made: every
// source and setup intent fails as unpaid, unless a test's own call sets
// Stripe.setSucceedForTesting(true).
package com.stripe.android.model;

/**
 * What confirming a setup intent needs: the intent's client secret and the payment method.
 */
public class ConfirmSetupIntentParams {
    public final String clientSecret;
    public final PaymentMethodCreateParams paymentMethodCreateParams;
    public final String paymentMethodId;

    private ConfirmSetupIntentParams(String clientSecret, PaymentMethodCreateParams params, String paymentMethodId) {
        this.clientSecret = clientSecret;
        this.paymentMethodCreateParams = params;
        this.paymentMethodId = paymentMethodId;
    }

    public static ConfirmSetupIntentParams create(PaymentMethodCreateParams params, String clientSecret) {
        return new ConfirmSetupIntentParams(clientSecret, params, null);
    }

    /** With a payment method the payer already has. */
    public static ConfirmSetupIntentParams create(String paymentMethodId, String clientSecret) {
        return new ConfirmSetupIntentParams(clientSecret, null, paymentMethodId);
    }
}
