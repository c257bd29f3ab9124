/*
 * Confirms a Stripe setup intent for the wine club payment method by pairing the card parameters
 * passed in with the client secret on the activity's current payment, then handing both to the
 * Stripe client. It reads activity.payment only when run, so that field must already be set when
 * this is posted.
 */
package app.market.listeners;

import app.checkout3.StripeBillingHelper;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

public final class ConfirmSetupIntentRunnable implements Runnable {
    public final WineClubSubscriptionManagementActivity activity;
    public final PaymentMethodCreateParams paymentParams;

    public ConfirmSetupIntentRunnable(WineClubSubscriptionManagementActivity activity, PaymentMethodCreateParams paymentParams) {
        this.activity = activity;
        this.paymentParams = paymentParams;
    }

    @Override
    public void run() {
        StripeBillingHelper helper = activity.helper;
        String clientSecret = activity.payment.clientSecret;
        ConfirmSetupIntentParams params = ConfirmSetupIntentParams.create(paymentParams, clientSecret);
        helper.stripe.confirmSetupIntent(helper.activity, params);
    }
}
