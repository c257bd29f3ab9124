package app.checkout.handlers;

import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;

/**
 * Confirms a Stripe setup intent for the wine club payment, pairing the new payment method with
 * the club's client secret.
 */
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
        // The client secret comes from the payment fetched by WineClubLoader, so this must run
        // after that load has set it.
        ConfirmSetupIntentParams params = ConfirmSetupIntentParams.create(this.paymentParams, activity.wineClubPayment.clientSecret);
        activity.stripe.confirmSetupIntent(activity, params);
    }
}
