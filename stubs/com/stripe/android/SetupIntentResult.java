// Stand-in for the Stripe Android SDK, which no registry serves. Payments are not made: every
// source and setup intent fails as unpaid, unless a test's own call sets
// Stripe.setSucceedForTesting(true).
package com.stripe.android;

import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeModel;

/**
 * The outcome of confirming a setup intent.
 */
public class SetupIntentResult extends StripeModel {
    private final SetupIntent intent;

    public SetupIntentResult(SetupIntent intent) {
        this.intent = intent;
    }

    public SetupIntent getIntent() {
        return intent;
    }
}
