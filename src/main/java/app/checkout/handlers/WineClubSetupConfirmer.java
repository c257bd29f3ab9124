/*
 * Confirms the Stripe setup intent for a wine club subscription on the UI thread. It uses the
 * payment method parameters it was given and the client secret of the payment that WineClubLoader
 * fetched.
 */
package app.checkout.handlers;

import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.CoreApplication;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;

import soltator.web.app.R;

public final class WineClubSetupConfirmer
        implements Runnable {
    public final WineClubOrderSummaryActivity activity;
    public final PaymentMethodCreateParams paymentParams;

    public WineClubSetupConfirmer(WineClubOrderSummaryActivity activity, PaymentMethodCreateParams paymentParam) {
        this.activity = activity;
        this.paymentParams = paymentParam;
    }

    @Override
    public final void run() {
        WineClubOrderSummaryActivity activity = this.activity;
        // The client secret comes from the payment fetched by WineClubLoader; without it the
        // screen closes with an error.
        if (activity.wineClubPayment == null) {
            CoreApplication.showToast(R.string.error);
            activity.supportFinishAfterTransition();
            return;
        }
        ConfirmSetupIntentParams params = ConfirmSetupIntentParams.create(this.paymentParams, activity.wineClubPayment.clientSecret);
        // The activity is passed as host, so the confirmation outcome returns to that activity's
        // result handling.
        activity.stripe.confirmSetupIntent(activity, params);
    }
}
