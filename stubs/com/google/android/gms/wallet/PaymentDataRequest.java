// Stand-in for Google Pay (play-services-wallet), which no registry serves at a usable version.
// Google Pay is never ready here and no payment data is ever delivered: the app answers unpaid.
package com.google.android.gms.wallet;

/**
 * A request for payment data, as JSON.
 */
public class PaymentDataRequest {
    public final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }
}
