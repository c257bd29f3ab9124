/*
 * Sets the landing page's second price view to a fixed 1234.00 in US dollars.
 * Currency.getInstance(Locale.US) resolves to USD, and building the BigDecimal from a string keeps
 * both decimal places exactly.
 */
package app.checkout.handlers;

import com.soltator.checkout.activities.CheckoutLandingpage;

import java.util.Currency;
import java.util.Locale;

public final class PriceUpdateRunnable implements Runnable {

    public final CheckoutLandingpage activity;

    public PriceUpdateRunnable(CheckoutLandingpage checkoutLandingpage) {
        this.activity = checkoutLandingpage;
    }

    @Override
    public final void run() {
        this.activity.fancyPrice2.setPrice(new java.math.BigDecimal("1234.00"), Currency.getInstance(Locale.US));
    }
}
