/*
 * Click listener that opens DeliveryIntermediateActivity for the first cart in CartManager,
 * passing its id as ARG_SHOPPING_CART_ID.
 */
package app.checkout.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.vintage.CartManager;

import com.soltator.checkout.activities.CheckoutLandingpage;
import com.soltator.checkout.activities.DeliveryIntermediateActivity;

import java.util.Objects;

public final class DeliveryIntermediateClickListener implements View.OnClickListener {
    public final CheckoutLandingpage activity;

    public DeliveryIntermediateClickListener(CheckoutLandingpage checkoutLandingpage) {
        this.activity = checkoutLandingpage;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        Intent intent = new Intent(activity, DeliveryIntermediateActivity.class);
        // Requires at least one cart, because get(0) on an empty list throws
        // IndexOutOfBoundsException.
        intent.putExtra("ARG_SHOPPING_CART_ID", CartManager.carts.get(0).id);
        activity.startActivity(intent);
    }
}
