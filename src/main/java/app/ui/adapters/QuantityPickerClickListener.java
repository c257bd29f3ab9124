/*
 * Opens the quantity picker bottom sheet for the clicked cart row, passing the adapter's cart and
 * merchant id with the row's item, price, vintage id and bottle count, and wires the sheet's
 * actions back to the adapter's listener before showing it on the adapter's fragment manager.
 */
package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

public final class QuantityPickerClickListener implements View.OnClickListener  {

    public final CartAdapter adapter;
    public final CartAdapter.CartViewHolder holder;

    public QuantityPickerClickListener(CartAdapter cartAdapter, CartAdapter.CartViewHolder cartViewHolder) {
        this.adapter = cartAdapter;
        this.holder = cartViewHolder;
    }

    @Override
    public final void onClick(View view) {
        CartAdapter adapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder;
        // Position is read at click time, not bind time, so a row moved since binding still
        // resolves to its current cart item; items without a vintage are ignored because the
        // vintage id is needed below.
        int itemPosition = holder.getAdapterPosition();
        CartItemBackend cartItem = adapter.getCartItem(itemPosition);
        if (cartItem == null || cartItem.vintage == null) {
            return;
        }
        QuantityPickerBottomSheetDialogFragment fragment = QuantityPickerBottomSheetDialogFragment.newInstance(adapter.cart, cartItem, cartItem.price, cartItem.vintage.getId(), cartItem.vintage.getId(), adapter.cart.merchant_id, cartItem.bottle_count, "Merchant Storefront", null);
        fragment.actionsListener = adapter.listener;
        fragment.show(adapter.fragmentManager, fragment.getTag());
    }
}
