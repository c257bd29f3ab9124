/*
 * Opens the terms of sale for the country that applies when the view is clicked. The page address
 * and the stored activity reference go to CheckoutUtils.applyCheckoutNote.
 */
package app.checkout3;

import android.view.View;

import com.soltator.restmanager.vivinomodels.CartBackend;

import d.v.callbacks.ClickListener;
import d.v.callbacks.RatingSource;
import app.checkout.util.CheckoutUtils;

public final class TermsOfSaleClickListener2 implements ClickListener {
    public final RatingSource activityRef;
    public final CartBackend cartBackend;
    public final String fallbackCountry;

    @Override
    public final void onClick(View view) {
        RatingSource activityRef = this.activityRef;
        CartBackend cartBackend = this.cartBackend;
        String country;
        // The cart's shipping_country is preferred, and fallbackCountry is used only when no cart
        // was given. For example, a cart shipping to "fr" ends the query with country=fr.
        if (cartBackend != null) {
            country = cartBackend.shipping_country;
        } else {
            country = this.fallbackCountry;
        }
        CheckoutUtils.applyCheckoutNote(activityRef, "https://www.shop.example/terms-of-sale?country=" + country);
    }

    public TermsOfSaleClickListener2(RatingSource activityRef, CartBackend cartBackend, String fallbackCountry) {
        this.activityRef = activityRef;
        this.cartBackend = cartBackend;
        this.fallbackCountry = fallbackCountry;
    }
}
