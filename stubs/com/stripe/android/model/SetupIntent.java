// Stand-in for the Stripe Android SDK, which no registry serves. Payments are not made: every
// source and setup intent fails as unpaid, unless a test's own call sets
// Stripe.setSucceedForTesting(true).
package com.stripe.android.model;

/**
 * An intent to keep a payment method for later payments.
 */
public class SetupIntent extends StripeModel implements StripeIntent {
    private final String id;
    private final Status status;
    private final Error lastSetupError;

    public SetupIntent(String id, Status status, Error lastSetupError) {
        this.id = id;
        this.status = status;
        this.lastSetupError = lastSetupError;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public Error getLastSetupError() {
        return lastSetupError;
    }

    /** Why the last setup attempt failed. */
    public static class Error {
        private final String message;

        public Error(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
