/*
 * Builds a terms-of-sale URL whose country parameter is the cart's shipping country, or the
 * fallback country when there is no cart. It then hands that URL, with the stored source, to
 * CheckoutUtils.applyCheckoutNote.
 */
package app.checkout3;

import android.view.View;

import d.v.callbacks.RatingSource;
import app.checkout.util.CheckoutUtils;
import com.soltator.restmanager.vivinomodels.CartBackend;

public final class TermsOfSaleClickListener implements View.OnClickListener {
    public final CartBackend cart;
    public final String fallbackCountry;
    public final RatingSource context;

    public TermsOfSaleClickListener(RatingSource ratingSource, CartBackend cartBackend, String fallbackCountry) {
        this.context = ratingSource;
        this.cart = cartBackend;
        this.fallbackCountry = fallbackCountry;
    }

    @Override
    public final void onClick(View view) {
        RatingSource ratingSource = this.context;
        CartBackend cartBackend = this.cart;
        // The fallback is used only when the cart itself is null, not when the cart's
        // shipping_country is null.
        CheckoutUtils.applyCheckoutNote(ratingSource, "https://www.wineshop.example/terms-of-sale?country=" + (cartBackend != null ? cartBackend.shipping_country : this.fallbackCountry));
    }
}
