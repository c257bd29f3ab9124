/*
 * Opens checkout for the activity's current cart id and country code.
 */
package app.market.listeners;

import android.view.View;

import com.soltator.elbevik.activities.ShoppingCartActivity;

public final class ShoppingCartClickListener implements View.OnClickListener {
    public final ShoppingCartActivity activity;

    public ShoppingCartClickListener(ShoppingCartActivity shoppingCartActivity) {
        this.activity = shoppingCartActivity;
    }

    @Override
    public final void onClick(View view) {
        // Both values are read at click time, so the latest cart and country are used.
        this.activity.openCheckout(this.activity.cartId, this.activity.countryCode);
    }
}
