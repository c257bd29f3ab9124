// Stand-in for Google Pay (play-services-wallet), which no registry serves at a usable version.
// Google Pay is never ready here and no payment data is ever delivered: the app answers unpaid.
package com.google.android.gms.wallet;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Asks Google Pay whether it can pay, and for payment data. Google Pay is not available here:
 * it is never ready, and a payment request fails.
 */
public class PaymentsClient {
    public final Context context;
    public final Wallet.WalletOptions options;

    public PaymentsClient(Context context, Wallet.WalletOptions options) {
        this.context = context;
        this.options = options;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        // The request is ignored, where the library checks its allowed payment methods against the
        // device.
        return Tasks.forResult(false);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return Tasks.forException(new IllegalStateException("Google Pay is not available in this build"));
    }
}
