/*
 * Click handler that starts the availability check on the mixed case screen for credit card
 * payment, passing false as the second argument.
 */
package app.market.listeners;

import android.view.View;

import app.checkout2.PaymentMethod2;
import com.soltator.elbevik.activities.MixedCaseActivity;

public final class MixedCaseCreditCardListener implements View.OnClickListener {

    public final MixedCaseActivity activity;

    public MixedCaseCreditCardListener(MixedCaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.loadAvailability(PaymentMethod2.CREDIT_CARD, false);
    }
}
