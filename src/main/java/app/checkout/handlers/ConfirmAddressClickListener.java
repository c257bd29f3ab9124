/*
 * Click handler for the address confirmation screen. It logs the shipping validation confirm event
 * tagged with the activity's address type, then returns RESULT_OK and finishes with the
 * shared-element exit transition. The result is set before finishing so that the caller receives
 * it.
 */
package app.checkout.handlers;

import android.app.Activity;
import android.view.View;

import app.analytics.Analytics;
import app.checkout3.AddressFormController;
import com.soltator.checkout.activities.ConfirmAddressActivity;

public final class ConfirmAddressClickListener implements View.OnClickListener {
    public final ConfirmAddressActivity activity;

    public ConfirmAddressClickListener(ConfirmAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ConfirmAddressActivity activity = this.activity;
        AddressFormController.trackEventWithParams(activity.cart, Analytics.Event.SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_CONFIRM,
                "Type", activity.addressType);

        activity.setResult(Activity.RESULT_OK);
        activity.supportFinishAfterTransition();
    }
}
