/*
 * Click handler for a cart row that opens the details screen of the row's vintage, passing the
 * cart's merchant id and the row thumbnail as the shared view for the transition.
 */
package app.ui.adapters;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.restmanager.vivinomodels.CartItemBackend;

import app.vintage.VintageDetailsIntentBuilder;

public final class CartItemClickListener implements View.OnClickListener {
    public final CartAdapter adapter;
    public final CartAdapter.CartViewHolder holder;

    @Override
    public final void onClick(View v) {
        CartAdapter cartAdapter = this.adapter;
        CartAdapter.CartViewHolder vh = this.holder;
        CartItemBackend item;
        item = cartAdapter.getCartItem(vh.getAdapterPosition());
        // The row's position is read at click time; rows with no cart item, or with an item that
        // has no vintage, do nothing.
        if (item == null || item.vintage == null) {
            return;
        }

        FragmentActivity activity = cartAdapter.activity;
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
        builder.setVintageId(item.vintage.getId());
        builder.sharedView = vh.thumbnail;
        builder.merchantId = cartAdapter.cart.merchant_id;
        builder.fromScreen = cartAdapter.priceFormatter;
        builder.launch();
    }

    public CartItemClickListener(CartAdapter adapter, CartAdapter.CartViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
