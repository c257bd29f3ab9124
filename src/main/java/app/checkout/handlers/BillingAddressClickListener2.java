/*
 * Switches the billing address screen from its summary to the editable form when clicked, by
 * showing the form view and hiding the summary view. Nothing is saved or validated here; only
 * visibility changes.
 */
package app.checkout.handlers;

import android.view.View;

import com.soltator.checkout.activities.BillingAddressActivity;

public final class BillingAddressClickListener2 implements View.OnClickListener {

    public final BillingAddressActivity activity;

    public BillingAddressClickListener2(BillingAddressActivity billingAddressActivity) {
        this.activity = billingAddressActivity;
    }

    @Override
    public final void onClick(View view) {
        BillingAddressActivity billingAddressActivity = this.activity;
        // The form shows and the summary, GONE, takes no space.
        billingAddressActivity.formView.setVisibility(View.VISIBLE);
        billingAddressActivity.summaryView.setVisibility(View.GONE);
    }
}
