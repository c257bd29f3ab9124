/*
 * Opens the shipping-destination flow for one cart summary when clicked. It passes the owner
 * view's section state, the "Cart" source label, the cart's ship-to country code and its cart id.
 */
package app.vintage;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class CartClickListener implements View.OnClickListener {
    public final CartSummaryView owner;
    public final CartSummaryView.CartSummary item;

    @Override
    public final void onClick(View view) {
        CartSummaryView owner = this.owner;
        CartSummaryView.CartSummary item = this.item;
        Context context = owner.context;
        // A context that isn't a FragmentActivity makes the click do nothing.
        if (context instanceof FragmentActivity) {
            ShipToHelper.openShippingDestination(context, owner.sectionState, "Cart", item.getShipToCountryCode(), false, null, item.getCartId());
        }
    }

    public CartClickListener(CartSummaryView owner, CartSummaryView.CartSummary item) {
        this.owner = owner;
        this.item = item;
    }
}
