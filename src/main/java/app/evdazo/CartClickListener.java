/*
 * Click handler that opens checkout for the cart held by the shopping cart fragment, using the
 * fragment's current context.
 */
package app.evdazo;

import android.view.View;

import com.soltator.elbevik.ShoppingCartFragment;

import app.checkout.util.CheckoutUtils;

public final class CartClickListener implements View.OnClickListener {
    public final ShoppingCartFragment fragment;

    public CartClickListener(ShoppingCartFragment shoppingCartFragment) {
        this.fragment = shoppingCartFragment;
    }

    @Override
    public final void onClick(View view) {
        CheckoutUtils.openCart(fragment.getContext(), fragment.cart);
    }
}
