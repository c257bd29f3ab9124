// Stand-in for Google Pay (play-services-wallet), which no registry serves at a usable version.
// Google Pay is never ready here and no payment data is ever delivered: the app answers unpaid.
package com.google.android.gms.wallet;

/**
 * A question to Google Pay whether it can pay, as JSON.
 */
public class IsReadyToPayRequest {
    public final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest(json);
    }
}
