/*
 * The row count is read from CartManager again on every call, so the ice pack row appears or
 * disappears whenever the cached cart changes and the list refreshes. Its value is 0 or 1
 * depending on whether the cached cart for cartId supports an ice pack.
 */
package app.checkout.shipping;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import app.checkout3.IcePackAdapter.IcePackViewHolder;
import app.vintage.CartManager;
import app.vintage.LocationPermissionCallback;
import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;

/**
 * Section showing the ice pack option, delegating view creation and binding to the checkout3 IcePackAdapter.
 */
public class IcePackAdapter extends ListItem {
    public final app.checkout3.IcePackAdapter delegate;

    @Override
    public int getItemCount() {
        // Reads the cart through the delegate's cartId, so the count and the bound view always
        // refer to the same cart.
        return CartManager.getCartById(this.delegate.cartId).supportsIcePack() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.delegate.bindViewHolder((IcePackViewHolder) holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // This section chooses the layout, while the delegate builds the holder that
        // onBindViewHolder later casts back to IcePackViewHolder.
        return this.delegate.createViewHolder(parent, R.layout.item_ice_pack);
    }

    public IcePackAdapter(AdapterConfig observer, Context context, long cartId, LocationPermissionCallback locationPermissionCallback) {
        super(observer);
        this.delegate = new app.checkout3.IcePackAdapter(context, cartId, locationPermissionCallback);
    }
}
