/*
 * Opens ShippingOptionsActivity for the adapter's cart when the extra-options row is tapped,
 * passing the cart id as ARG_SHOPPING_CART_ID.
 */
package app.checkout.shipping;

import android.content.Intent;
import android.view.View;

import com.soltator.checkout.ShippingOptionsActivity;

public final class ShippingOptionsClickListener implements View.OnClickListener {
    public final AdditionalShippingOptionsAdapter adapter;

    @Override
    public final void onClick(View v) {
        AdditionalShippingOptionsAdapter adapter = this.adapter;
        Intent showShippingOptions = new Intent(adapter.activity, ShippingOptionsActivity.class);
        showShippingOptions.putExtra("ARG_SHOPPING_CART_ID", adapter.cartId);
        // Started for a result, so the outcome returns to the hosting activity's onActivityResult
        // under request code 564, which the host has to match.
        adapter.activity.startActivityForResult(showShippingOptions, 564);
    }

    public ShippingOptionsClickListener(AdditionalShippingOptionsAdapter adapter) {
        this.adapter = adapter;
    }
}
