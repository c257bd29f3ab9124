/*
 * Click listener on the landing page that opens DeliveryAddressActivity for the first cart held by
 * CartManager, passing its id as ARG_SHOPPING_CART_ID.
 */
package app.checkout.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.vintage.CartManager;

import com.soltator.CoreApplication;
import com.soltator.checkout.activities.CheckoutLandingpage;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.List;
import java.util.Objects;

public final class DeliveryAddressClickListener implements View.OnClickListener {
    public final CheckoutLandingpage activity;

    public DeliveryAddressClickListener(CheckoutLandingpage checkoutLandingpage) {
        this.activity = checkoutLandingpage;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        List<CartBackend> list = CartManager.carts;
        // With several carts only the first is used; with none, a toast is shown and no activity
        // starts.
        if (!list.isEmpty()) {
            Intent intent = new Intent(activity, DeliveryAddressActivity.class);
            intent.putExtra("ARG_SHOPPING_CART_ID", list.get(0).id);
            activity.startActivity(intent);
            return;
        }
        CoreApplication.showToast("Buy something first!");
    }
}
