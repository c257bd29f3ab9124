/*
 * Passes the terms-of-service URL of the cart's merchant, together with the stored source, to
 * CheckoutUtils.applyCheckoutNote.
 */
package app.checkout3;

import android.view.View;

import d.v.callbacks.ClickListener;
import d.v.callbacks.RatingSource;
import app.checkout.util.CheckoutUtils;
import com.soltator.restmanager.vivinomodels.CartBackend;

public final class TermsClickListener implements ClickListener {
    public final RatingSource source;
    public final CartBackend cart;

    public TermsClickListener(RatingSource ratingSource, CartBackend cartBackend) {
        this.source = ratingSource;
        this.cart = cartBackend;
    }

    @Override
    public final void onClick(View view) {
        // The cart and its merchant must be non-null when the click happens.
        CheckoutUtils.applyCheckoutNote(this.source, this.cart.merchant.tos_url);
    }
}
