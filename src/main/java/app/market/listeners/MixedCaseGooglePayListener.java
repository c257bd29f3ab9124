/*
 * Click handler that starts the availability check on the mixed case screen for Google Pay,
 * passing true as the second argument.
 */
package app.market.listeners;

import android.view.View;

import app.checkout2.PaymentMethod2;
import com.soltator.elbevik.activities.MixedCaseActivity;

public final class MixedCaseGooglePayListener implements View.OnClickListener {

    public final MixedCaseActivity activity;

    public MixedCaseGooglePayListener(MixedCaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.loadAvailability(PaymentMethod2.GOOGLE_PAY, true);
    }
}
