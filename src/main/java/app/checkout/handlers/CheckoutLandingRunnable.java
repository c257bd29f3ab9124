/*
 * Runnable that, when run, plays a floating-icons animation from ParticleFactory inside the
 * landing page's confettiContainer.
 */
package app.checkout.handlers;

import app.vintage.ParticleFactory;

import com.soltator.checkout.activities.CheckoutLandingpage;

import java.util.Objects;

public final class CheckoutLandingRunnable implements Runnable {
    public final CheckoutLandingpage activity;

    public CheckoutLandingRunnable(CheckoutLandingpage checkoutLandingpage) {
        this.activity = checkoutLandingpage;
    }

    @Override
    public final void run() {
        CheckoutLandingpage checkoutLandingpage = this.activity;
        // Fails fast with a NullPointerException if the runnable was built without an activity.
        Objects.requireNonNull(checkoutLandingpage);
        new ParticleFactory().createFloatingIcons(checkoutLandingpage, checkoutLandingpage.confettiContainer, false).animate();
    }
}
