/*
 * Plays the confetti animation on the order confirmation screen. Each run creates a new
 * ParticleFactory, which builds floating icons inside the activity's confettiContainer and starts
 * their animation at once.
 */
package app.checkout.handlers;

import com.soltator.checkout.activities.OrderConfirmationActivity;

import java.util.Objects;

import app.vintage.ParticleFactory;

public final class OrderConfirmationSubmitter
        implements Runnable {
    public final OrderConfirmationActivity activity;

    public OrderConfirmationSubmitter(OrderConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        OrderConfirmationActivity activity = this.activity;
        Objects.requireNonNull(activity);
        new ParticleFactory().createFloatingIcons(activity, activity.confettiContainer, false).animate();
    }
}
