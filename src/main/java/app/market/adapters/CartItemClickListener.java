/*
 * Opens the checkout flow for the cart shown in the tapped row of the cart overview list.
 */
package app.market.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.checkout.util.CheckoutUtils;
import com.soltator.restmanager.vivinomodels.CartBackend;

/**
 * Opens the cart of the clicked row.
 */
public final class CartItemClickListener implements View.OnClickListener {
    public final CartOverviewAdapter cartOverviewAdapter;
    public final CartOverviewAdapter.CartHolder holder;

    public CartItemClickListener(
            CartOverviewAdapter cartOverviewAdapter,
            CartOverviewAdapter.CartHolder holder) {

        this.cartOverviewAdapter = cartOverviewAdapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        CartOverviewAdapter adapter = cartOverviewAdapter;
        RecyclerView.ViewHolder cartHolder = holder;
        // The row is resolved at click time from the holder's current adapter position, so a
        // listener bound once follows whatever cart the holder displays now.
        CartBackend cart = adapter.carts.get(cartHolder.getAdapterPosition());
        // A null cart entry makes the tap do nothing.
        if (cart != null) {
            CheckoutUtils.openCart(adapter.activity, cart);
        }
    }
}
