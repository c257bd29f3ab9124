/*
 * Shows a cart's item list and its summary, with the shipping message and total price, as one
 * section of a list. The cart comes from the constructor or from setCart, so load has nothing to
 * fetch and succeeds at once. onCreateViewHolder builds the CartSummaryView and stores it in
 * summaryView. onBindViewHolder then diffs the shared CartAdapter from its old cart to the current
 * one and fills the summary, so a view holder must be created before any bind.
 */
package app.market.bands;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.MainApplication;
import com.soltator.jsonModels.ShipTo;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.TextUtils;

import app.recycler.binding.AdapterConfig;
import app.loader.LoadCallback;
import app.market.band.VintageListSection;
import app.ui.adapters.CartAdapter;
import app.ui.adapters.CartDiffCallback;
import app.vintage.CartItemViewHolder;
import app.vintage.CartSummaryView;
import app.vintage.TrackingSource;

public class CartSummaryBinder extends VintageListSection {
    public final CartAdapter cartAdapter;
    public CartBackend cart;
    /**
     * Defaults to false, and while it stays false each bind hides the shipping message container.
     */
    public boolean showShippingMessage;
    /** Set for the rows of the carts overview, which show a compact summary. */
    public boolean overviewMode, compact;
    public final FragmentActivity cartActivity;
    public ShipTo shipTo;
    public CartSummaryView summaryView;
    public TrackingSource options;

    public CartSummaryBinder(AdapterConfig adapterConfig, FragmentActivity fragmentActivity, CartBackend cartBackend, ShipTo shipTo, TrackingSource trackingSource, CartAdapter cartAdapter) {
        super(adapterConfig);
        this.cartActivity = fragmentActivity;
        this.cart = cartBackend;
        this.shipTo = shipTo;
        this.options = trackingSource;
        this.cartAdapter = cartAdapter;
    }

    /**
     * Notifying the parent adapter triggers a rebind, and the item diff against the previous cart
     * happens during that rebind.
     */
    public void setCart(CartBackend cartBackend) {
        this.cart = cartBackend;
        parentAdapter.notifyDataSetChanged();
    }

    @Override
    public void load(LoadCallback loadCallback) {
        this.canceled = false;
        this.callback = loadCallback;
        notifySuccess();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CartItemViewHolder cartItemViewHolder = (CartItemViewHolder) viewHolder;
        CartAdapter cartAdapter = this.cartAdapter;
        CartBackend cartBackend = this.cart;
        CartBackend previousCart = cartAdapter.cart;
        // The adapter gets the new cart before updates are dispatched, so any rows it rebinds read
        // the new items; the diff callback receives both carts explicitly.
        cartAdapter.cart = cartBackend;
        // Animate the cart items from the previous cart to the new one
        DiffUtil.calculateDiff(new CartDiffCallback(cartAdapter, previousCart, cartBackend), true).dispatchUpdatesTo(new AdapterListUpdateCallback(cartAdapter));
        this.summaryView.bindBackendWithFlag(this.cart, this.showShippingMessage);
        // This runs after bindBackendWithFlag, so hiding the container overrides whatever
        // visibility that binding left.
        if (!this.showShippingMessage) {
            // GONE, so the container takes no space.
            this.summaryView.shippingMessageContainer.setVisibility(View.GONE);
        }
        // The total uses the cart's own currency and the app's default locale; total_amount must
        // be non-null here.
        this.summaryView.totalPrice.setText(TextUtils.avgPriceFormatterWithZeroes(this.cart.total_amount.doubleValue(), this.cart.currency, MainApplication.defaultLocale2));
        // Layout is requested again because the new text can change the view's width.
        this.summaryView.totalPrice.requestLayout();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cart_summary_binder, viewGroup, false);
        CartSummaryView cartSummaryView = new CartSummaryView(this.cartActivity, view);
        this.summaryView = cartSummaryView;
        cartSummaryView.shipTo = this.shipTo;
        cartSummaryView.sectionState = this.options;
        // The summary shows its empty state but not the items-in-cart part, and it shares this
        // binder's CartAdapter.
        cartSummaryView.showEmptyState = true;
        cartSummaryView.showItemsInCart = false;
        cartSummaryView.adapter = this.cartAdapter;
        return new CartItemViewHolder(view);
    }
}
