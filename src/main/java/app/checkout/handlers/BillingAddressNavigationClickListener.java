/*
 * Opens the billing address screen from the checkout landing page for the first cart held in
 * CartManager.carts. With no carts it shows a toast instead of navigating, so the billing screen
 * is only ever started with a cart id extra.
 */
package app.checkout.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.CheckoutLandingpage;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.vintage.CartManager;

import java.util.List;
import java.util.Objects;

public final class BillingAddressNavigationClickListener implements View.OnClickListener {

    public final CheckoutLandingpage activity;

    public BillingAddressNavigationClickListener(CheckoutLandingpage checkoutLandingpage) {
        this.activity = checkoutLandingpage;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        List carts = CartManager.carts;
        // This check keeps the get(0) below from running on an empty list.
        if (carts.isEmpty()) {
            CoreApplication.showToast("Buy something first!");
        } else {
            Intent intent = new Intent(activity, BillingAddressActivity.class);
            intent.putExtra("ARG_SHOPPING_CART_ID", ((CartBackend) carts.get(0)).id);
            activity.startActivity(intent);
        }
    }
}
