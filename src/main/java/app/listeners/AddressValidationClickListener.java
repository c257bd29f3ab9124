/*
 * Handles a click on the address validation test screen. It turns off automatic validation, then
 * rebuilds the address input fields into the stored container for the activity's currently
 * selected field name.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;

import app.checkout.util.CheckoutUtils;

import com.soltator.activities.AddressValidationTestActivity;

public final class AddressValidationClickListener implements View.OnClickListener {
    public final AddressValidationTestActivity activity;
    public final LinearLayout container;

    public AddressValidationClickListener(AddressValidationTestActivity addressValidationTestActivity, LinearLayout linearLayout) {
        this.activity = addressValidationTestActivity;
        this.container = linearLayout;
    }

    @Override
    public final void onClick(View view) {
        AddressValidationTestActivity addressValidationTestActivity = this.activity;
        // autoValidate is cleared before the fields are rebuilt, so the rebuilt form starts
        // without automatic validation.
        addressValidationTestActivity.autoValidate = false;
        CheckoutUtils.buildAddressFields(addressValidationTestActivity, addressValidationTestActivity.selectedFieldName, this.container, false, null);
    }
}
