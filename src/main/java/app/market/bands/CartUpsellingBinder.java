/*
 * Binds the action row under a cart upsell list. The row holds a checkout button, a line that
 * reports free or included shipping or else the total discount savings, a shipping message, and a
 * set of upsell tabs. The cart arrives through the constructor and can be swapped with setCart,
 * which triggers a full rebind of the section; loadData only reports success. The static bind
 * helpers take the cart and views as arguments. They share isFreeShipping to choose between the
 * shipping text and the savings total, and to hide the shipping message when shipping is free.
 */
package app.market.bands;

import app.recycler.binding.AdapterConfig;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.soltator.MainApplication;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

import app.checkout.util.CheckoutUtils;
import app.market.band.VintageListSection;
import app.loader.LoadCallback;


import java.math.BigDecimal;

public class CartUpsellingBinder extends VintageListSection {
    public interface CheckoutListener {

    }

    public final CheckoutListener checkoutListener;

    public CartBackend cart;

    public CartUpsellingBinder(FragmentActivity activity, AdapterConfig config, CartBackend cart, CheckoutListener checkoutListener) {
        super(config);
        this.activity = activity;
        this.cart = cart;
        this.checkoutListener = checkoutListener;
    }

    /**
     * Replacing the cart refreshes the whole section adapter so that onBindViewHolder reads the
     * new cart; the tabs set up in onCreateViewHolder are not redone by a rebind.
     */
    public void setCart(CartBackend cart) {
        this.cart = cart;
        sectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadData(LoadCallback callback) {
        // No loading is needed, so success is signalled immediately after storing the callback.
        canceled = false;
        this.callback = callback;

        notifySuccess();
    }

    /**
     * Free shipping needs at least one item with valid set and a shipping_amount equal to
     * BigDecimal.ZERO. BigDecimal.equals also compares scale, so a value stored as 0.00 does not
     * match. A null cart or an empty item list gives false before shipping_amount is read.
     */
    public static boolean isFreeShipping(CartBackend cart) {
        boolean hasValidItem = false;
        if (cart != null && cart.items != null && !cart.items.isEmpty()) {
            for (CartItemBackend item : cart.items) {
                if (item.valid) {
                    hasValidItem = true;
                    break;
                }
            }
        }

        return hasValidItem && BigDecimal.ZERO.equals(cart.shipping_amount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.upselling_action_binder, parent, false);

        ActionViewHolder viewHolder = new ActionViewHolder(root);

        // Tabs are configured once per created holder, using the cart held at creation time.
        CheckoutUtils.setupUpsellTabs(activity, cart, viewHolder.filterButtons);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActionViewHolder viewHolder = (ActionViewHolder) holder;
        bindCheckoutButton(viewHolder, checkoutListener, cart);
        bindSavingsTotal(cart, activity, viewHolder.savingsView);

        bindShippingMessage(cart, viewHolder.shippingMessageView);
    }

    public static void bindCheckoutButton(final ActionViewHolder checkoutCard, final CheckoutListener viewModel, final CartBackend cartBackend) {
        // The button is hidden first so a recycled holder does not keep it shown for an earlier
        // valid cart; it reappears with a fresh listener only when this cart is valid.
        checkoutCard.checkoutButton.setVisibility(View.GONE);

        if (cartBackend.valid) {
            checkoutCard.checkoutButton.setVisibility(View.VISIBLE);
            checkoutCard.checkoutButton.setOnClickListener(new UpsellingClickListener(viewModel));
        }
    }

    public static void bindSavingsTotal(CartBackend checkoutBackend, FragmentActivity activity, TextView savingsTotalTextView) {

        if (isFreeShipping(checkoutBackend)) {
            // Carts shipping to "us" get the included-shipping wording; every other country gets
            // the free-shipping wording.
            if ("us".equals(checkoutBackend.shipping_country)) {
                savingsTotalTextView.setText(R.string.you_have_included_shipping);
            } else {
                savingsTotalTextView.setText(R.string.you_have_free_shipping);
            }
            savingsTotalTextView.setVisibility(View.VISIBLE);
        } else {
            // Sums (discount_from_price − amount) × bottle_count over valid items that have a
            // discount price. For example, a 20.00 list price sold at 15.00 for 2 bottles adds
            // 10.00. Items that lack a price or a discount are skipped.
            BigDecimal savings = BigDecimal.ZERO;
            if (checkoutBackend.items != null && !checkoutBackend.items.isEmpty()) {
                for (CartItemBackend col : checkoutBackend.items) {
                    if (col.valid && col.price != null && col.price.discount_from_price != null) {
                        savings = savings.add(BigDecimal.valueOf(col.price.discount_from_price)
                                .subtract(BigDecimal.valueOf(col.price.amount))
                                .multiply(BigDecimal.valueOf(col.bottle_count)));
                    }
                }
            }
            // Savings are shown only when the total is positive and the cart has a currency to
            // format it with; a zero or net-negative total hides the view.
            if (savings.compareTo(BigDecimal.ZERO) > 0 && checkoutBackend.currency != null) {
                savingsTotalTextView.setText(activity.getString(R.string.upselling_total_savings, com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(savings.doubleValue(), checkoutBackend.currency, MainApplication.defaultLocale)));
                savingsTotalTextView.setVisibility(View.VISIBLE);
            } else {
                savingsTotalTextView.setVisibility(View.GONE);
            }
        }
    }

    public static void bindShippingMessage(CartBackend checkoutBackend, TextView shippingMessage) {
        // The message appears only for a valid cart without free shipping that carries non-empty
        // text. Otherwise the view is hidden and its text cleared, so recycled rows show no stale
        // message.
        if (!isFreeShipping(checkoutBackend) && checkoutBackend.valid && !TextUtils.isEmpty(checkoutBackend.shipping_message)) {
            shippingMessage.setText(checkoutBackend.shipping_message);
            shippingMessage.setVisibility(View.VISIBLE);
        } else {
            shippingMessage.setVisibility(View.GONE);
            shippingMessage.setText(null);
        }
    }

    public static class ActionViewHolder extends RecyclerView.ViewHolder {

        public final TabLayout filterButtons;
        public final TextView checkoutButton;
        public final TextView savingsView;
        public final TextView shippingMessageView;

        /**
         * Looks up the four views of the action layout once for each inflated row.
         */
        public ActionViewHolder(View view) {
            super(view);
            checkoutButton = view.findViewById(R.id.checkout);
            savingsView = view.findViewById(R.id.cart_total_savings);
            shippingMessageView = view.findViewById(R.id.shipping_message);
            filterButtons = view.findViewById(R.id.filter_buttons);
        }
    }
}
