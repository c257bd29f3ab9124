// Stand-in for the Stripe Android SDK, which no registry serves. Payments are not made: every
// source and setup intent fails as unpaid, unless a test's own call sets
// Stripe.setSucceedForTesting(true).
package com.stripe.android.model;

/**
 * A payment source made from card or bank details.
 */
public class Source extends StripeModel {
    public enum Flow {
        Redirect, Receiver, CodeVerification, None
    }

    private final String id;
    private final String type;
    private final Flow flow;

    public Source(String id, String type, Flow flow) {
        this.id = id;
        this.type = type;
        this.flow = flow;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public Flow getFlow() {
        return flow;
    }
}
