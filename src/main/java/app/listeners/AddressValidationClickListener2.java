/*
 * Click handler that turns on automatic validation in the address-validation test activity, then
 * rebuilds its address fields in the stored container.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.soltator.activities.AddressValidationTestActivity;

import app.checkout.util.CheckoutUtils;

public final class AddressValidationClickListener2 implements View.OnClickListener {
    public final AddressValidationTestActivity activity;
    public final LinearLayout container;

    public AddressValidationClickListener2(AddressValidationTestActivity addressValidationTestActivity, LinearLayout linearLayout) {
        this.activity = addressValidationTestActivity;
        this.container = linearLayout;
    }

    @Override
    public final void onClick(View view) {
        this.activity.autoValidate = true;
        // The fields are rebuilt for the activity's currently selected field name, with the
        // boolean and null arguments passed as fixed values on every click.
        CheckoutUtils.buildAddressFields(this.activity, this.activity.selectedFieldName, this.container, true, null);
    }
}
