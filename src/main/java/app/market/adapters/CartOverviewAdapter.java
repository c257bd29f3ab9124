/*
 * Shows a list of shopping carts, one row per cart, where each row holds its own nested
 * RecyclerView whose single CartSummaryBinder band draws that cart in compact overview mode. Row
 * views and their nested adapters are built once in onCreateViewHolder, then rebound with another
 * cart in onBindViewHolder. The adapter also takes cart callbacks: a loaded cart replaces the
 * entry with the same id in the shared carts list, quantity changes go to CheckoutUtils with the
 * owning cart's id, and clear or refresh-failure events toggle the progress view.
 */
package app.market.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import app.checkout.util.CheckoutUtils;
import app.vintage.CartCallback;
import app.vintage.CartManager;
import app.vintage.TrackingSource;
import app.market.bands.CartSummaryBinder;
import app.ui.adapters.CartAdapter;
import app.recycler.sections.AdapterGroup;

import java.util.Iterator;
import java.util.List;

public class CartOverviewAdapter extends RecyclerView.Adapter implements CartCallback, QuantityPickerBottomSheetDialogFragment.QuantityPickerActions {
    public final FragmentActivity activity;
    public final View progressView;
    /**
     * Changed in place by onCartLoaded through set, so the list passed in must allow replacing
     * elements.
     */
    public List<CartBackend> carts;

    public CartOverviewAdapter(FragmentActivity activity, List<CartBackend> carts, View progressView) {
        this.activity = activity;
        this.carts = carts;
        this.progressView = progressView;
    }

    @Override
    public boolean isChangeVisible() {
        return true;
    }

    @Override
    public boolean isAddHidden() {
        return true;
    }

    public static class CartHolder extends RecyclerView.ViewHolder {
        public RecyclerView items;
        public TextView checkoutButton;
        public TextView continueButton;

        public CartHolder(View itemView) {
            super(itemView);
            items = itemView.findViewById(R.id.recycler_view);
            checkoutButton = itemView.findViewById(R.id.checkout);
            continueButton = itemView.findViewById(R.id.continue_button);
        }
    }

    @Override
    public int getItemCount() {
        return carts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CartHolder cartHolder = (CartHolder) holder;
        if (carts != null) {
            CartBackend cart = carts.get(position);
            if (cart != null) {
                // onCreateViewHolder gave this list an AdapterGroup whose only band is the
                // CartSummaryBinder, so the view type at position 0 finds that binder.
                AdapterGroup cartItems = (AdapterGroup) cartHolder.items.getAdapter();
                CartSummaryBinder binder = (CartSummaryBinder) cartItems.binderForViewType(cartItems.getItemViewType(0));
                // The reused binder gets the new cart, and notifying its parent adapter redraws
                // the nested list for this row.
                binder.cart = cart;
                binder.parentAdapter.notifyDataSetChanged();
                // Checkout is shown only for a valid cart.
                cartHolder.checkoutButton.setVisibility(cart.valid ? View.VISIBLE : View.GONE);
                // Continue is shown only when the merchant is present, not hidden and suspended
                // according to CartManager; every other case hides it.
                cartHolder.continueButton.setVisibility(cart.merchant != null && !cart.merchant.hidden ? CartManager.isMerchantSuspended(cart) ? View.VISIBLE : View.GONE : View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CartHolder cartHolder = new CartHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_carts_overview_item, parent, false));

        // Each holder gets its own group and binder, so nested rows stay separate and the binder
        // is reused for whichever cart gets bound later.
        AdapterGroup adapterGroup = new AdapterGroup();
        // This adapter is passed to the CartAdapter in two arguments; it implements both
        // CartCallback and the quantity-picker actions.
        CartSummaryBinder binder = new CartSummaryBinder(adapterGroup, this.activity, null, null, TrackingSource.CART_OVERVIEW, new CartAdapter(this.activity, this.activity.getSupportFragmentManager(), this, this, null, TrackingSource.CART_OVERVIEW));
        binder.overviewMode = true;
        binder.compact = true;
        adapterGroup.bands.add(binder);
        cartHolder.items.setAdapter(adapterGroup);
        cartHolder.checkoutButton.setOnClickListener(new CartItemClickListener(this, cartHolder));
        cartHolder.continueButton.setOnClickListener(new CartOpenClickListener(this, cartHolder));
        return cartHolder;
    }

    @Override
    public void onCartLoaded(CartBackend cart) {
        // Shared CartManager state is updated first, whether or not this list holds the cart.
        CartManager.updateCart(cart);
        CartBackend oldCart = null;
        // Finds the first cart with the same id; if none matches, the list and its rows stay as
        // they are.
        Iterator<CartBackend> it = carts.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            CartBackend item = it.next();
            if (item.id == cart.id) {
                oldCart = item;
                break;
            }
        }
        if (oldCart != null) {
            // The old index is reused so the cart keeps its row, e.g. a match at index 2 is
            // replaced and only row 2 is rebound.
            int index = carts.indexOf(oldCart);
            carts.set(index, cart);
            notifyItemChanged(index);
        }
    }

    @Override
    public void onCartRefreshFailed() {
        this.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onChange(CartItemBackend cartItem, CheckoutPriceBackend price, int count) {
        CartBackend cart = null;
        // The outer loop keeps scanning after a match, so if several carts hold an item with this
        // id, the last one wins; null carts and carts without items are skipped.
        for (CartBackend candidate : this.carts) {
            if (!(candidate == null || candidate.items == null)) {
                Iterator<CartItemBackend> it = candidate.items.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    CartItemBackend item = it.next();
                    if (item.id == cartItem.id) {
                        cart = candidate;
                        break;
                    }
                }
            }
        }
        // An item found in no cart leads to no update.
        if (cart != null) {
            CheckoutUtils.updateCartItem(this.activity, this, cart.id, cartItem, price, count);
        }
    }

    @Override
    public void onCartCleared() {
        // Shows the progress view; onCartRefreshFailed is the call that hides it.
        this.progressView.setVisibility(View.VISIBLE);
    }
}
