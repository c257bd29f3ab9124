/*
 * Reacts to the billing screen's same-as-shipping switch: checking it hides the billing address
 * form, and unchecking shows it again. Each change is logged together with the new state.
 * BillingAddressClickListener reads the same switch to decide whether the form must be validated.
 */
package app.checkout.handlers;

import android.view.View;
import android.widget.CompoundButton;

import com.soltator.checkout.activities.BillingAddressActivity;

import app.analytics.Analytics;
import app.checkout3.AddressFormController;

public final class BillingSameAsShippingListener
        implements CompoundButton.OnCheckedChangeListener {
    public final BillingAddressActivity activity;

    public BillingSameAsShippingListener(BillingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        BillingAddressActivity activity = this.activity;
        if (isChecked) {
            // GONE, so the hidden form takes no space.
            activity.addressFormContainer.setVisibility(View.GONE);
        } else {
            activity.addressFormContainer.setVisibility(View.VISIBLE);
        }
        AddressFormController.trackEventWithParams(activity.cart, Analytics.Event.CHECKOUT_FLOW_SWITCH_SAME_AS_SHIPPING_ADDRESS, "Same as shipping address", isChecked);
    }
}
