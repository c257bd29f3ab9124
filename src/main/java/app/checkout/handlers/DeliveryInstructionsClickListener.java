/*
 * Opens the delivery instructions editor in one of two forms, chosen by the merchant's support
 * value. A value of 1 shows an inline dialog seeded with the current field text. Any other value
 * starts the bottom-sheet activity with the cart id and waits for a result. The chain from cart
 * through merchant, shipping options and instructions to support is read directly, so every link
 * must be non-null when the view is clicked.
 */
package app.checkout.handlers;

import android.content.Intent;
import android.view.View;

import app.checkout3.AddressFormController;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.checkout.activities.DeliveryInstructionsActivityWithBottomSheetBehaviour;

public final class DeliveryInstructionsClickListener implements View.OnClickListener {
    public final DeliveryAddressActivity activity;

    public DeliveryInstructionsClickListener(DeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DeliveryAddressActivity activity = this.activity;
        if (activity.cart.merchant.shipping_options.deliveryInstructions.support.intValue() == 1) {
            AddressFormController.showDeliveryInstructionsDialog(activity, activity.deliveryInstructionsField.getEditText().getText().toString());
        } else {
            long cartId = activity.cart.id;
            String unused = AddressFormController.TAG;
            Intent intent = new Intent(activity, DeliveryInstructionsActivityWithBottomSheetBehaviour.class);
            intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
            // Request code 1000 identifies this result when it comes back to the activity.
            activity.startActivityForResult(intent, 1000);
        }
    }
}
