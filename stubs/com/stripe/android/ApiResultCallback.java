// Stand-in for the Stripe Android SDK, which no registry serves. Payments are not made: every
// source and setup intent fails as unpaid, unless a test's own call sets
// Stripe.setSucceedForTesting(true).
package com.stripe.android;

import com.stripe.android.model.StripeModel;

/**
 * Told of the outcome of a payment call.
 */
public interface ApiResultCallback<T extends StripeModel> {
    void onSuccess(T result);

    void onError(Exception e);
}
