/*
 * Receives the merchant list from MerchantOffersLoader and tells the shopping-cart activity to
 * show its cart fragment, with a flag that is true only when the cart's merchant_id appears in
 * that list.
 */
package app.market.listeners;

import app.vintage.MerchantOffersLoader;

import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.List;

public final class CartMerchantListener implements MerchantOffersLoader.OnMerchantsLoadedListener {
    public final ShoppingCartActivity activity;
    public final CartBackend cartBackend;

    @Override
    public final void onLoaded(List list) {
        ShoppingCartActivity shoppingCartActivity = this.activity;
        CartBackend cart = this.cartBackend;
        // Skips all UI work once the activity is finishing, so no fragment is shown on a closing
        // screen; a null or empty list still shows the cart, with the flag false.
        if (!shoppingCartActivity.isFinishing()) {
            if (list == null || list.isEmpty()) {
                shoppingCartActivity.showCartFragment(cart, false);
                return;
            }
            shoppingCartActivity.showCartFragment(cart, list.contains(cart.merchant_id));
        }
    }

    public CartMerchantListener(ShoppingCartActivity shoppingCartActivity, CartBackend cart) {
        this.activity = shoppingCartActivity;
        this.cartBackend = cart;
    }
}
