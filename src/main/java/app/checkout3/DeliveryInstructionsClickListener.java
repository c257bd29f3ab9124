/*
 * Opens the delivery instructions editor for the cart. When the merchant's support flag is 1 it
 * shows a dialog seeded with the field's current text; otherwise it starts a separate activity for
 * a result.
 */
package app.checkout3;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.checkout.activities.DeliveryInstructionsActivityWithBottomSheetBehaviour;

public final class DeliveryInstructionsClickListener implements View.OnClickListener {
    public final AddressInfoBinder binder;

    public DeliveryInstructionsClickListener(AddressInfoBinder addressInfoBinder) {
        this.binder = addressInfoBinder;
    }

    @Override
    public final void onClick(View view) {
        AddressInfoBinder addressInfoBinder = this.binder;
        // The cart, merchant, shipping options, delivery instructions and support value must all
        // be non-null here, because the Integer is unboxed for the comparison.
        if (addressInfoBinder.cartBackend.merchant.shipping_options.deliveryInstructions.support.intValue() == 1) {
            AddressFormController.showDeliveryInstructionsDialog(addressInfoBinder.activity, addressInfoBinder.instructionsField.getEditText().getText().toString());
            return;
        }
        FragmentActivity activity = addressInfoBinder.activity;
        long id = addressInfoBinder.cartBackend.id;
        String tag = AddressFormController.TAG;
        Intent intent = new Intent(activity, DeliveryInstructionsActivityWithBottomSheetBehaviour.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", id);
        // Request code 1000 identifies this result when it returns to the activity, and the cart
        // id travels in the ARG_SHOPPING_CART_ID extra.
        activity.startActivityForResult(intent, 1000);
    }
}
