/*
 * Wraps an IcePackAdapter as a single-view band for a cart: the adapter creates and binds the row,
 * and the band only forwards to it. Loading needs no data and succeeds at once, and setCart later
 * swaps the cart id the adapter uses and redraws the section.
 */
package app.market.bands;

import app.recycler.binding.AdapterConfig;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.checkout3.IcePackAdapter;
import app.loader.LoadCallback;
import app.market.band.VintageListSection;
import app.vintage.LocationPermissionCallback;

public class IcePackBand extends VintageListSection {

    public final IcePackAdapter binder;

    public IcePackBand(@NonNull AdapterConfig builder, Context context, CartBackend cart, LocationPermissionCallback callback) {
        super(builder);
        // Reads cart.id directly, so the constructor needs a non-null cart, unlike setCart.
        this.binder = new IcePackAdapter(context, cart.id, callback);
    }

    public void setCart(CartBackend cart) {
        // A null cart is ignored and the previous id stays in place.
        if (cart != null) {
            binder.cartId = cart.id;
            sectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void load(LoadCallback callback) {
        canceled = false;
        this.callback = callback;

        notifySuccess();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IcePackAdapter.IcePackViewHolder iceHolder = (IcePackAdapter.IcePackViewHolder) holder;
        binder.bindViewHolder(iceHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return binder.createViewHolder(parent, R.layout.item_ice_pack_rounded);
    }
}
