/*
 * Starts the floating-icon animation on the wine club subscription success screen. Each run builds
 * a new ParticleFactory, asks it for floating icons inside the given container with the flag
 * false, and starts their animation.
 */
package app.checkout.handlers;

import android.view.ViewGroup;

import com.soltator.checkout.activities.WineClubSubscriptionSuccessActivity;

import app.vintage.ParticleFactory;

import java.util.Objects;

public final class ClubSuccessBannerRunnable implements Runnable {

    public final WineClubSubscriptionSuccessActivity activity;
    public final ViewGroup container;

    public ClubSuccessBannerRunnable(WineClubSubscriptionSuccessActivity wineClubSubscriptionSuccessActivity, ViewGroup viewGroup) {
        this.activity = wineClubSubscriptionSuccessActivity;
        this.container = viewGroup;
    }

    @Override
    public final void run() {
        WineClubSubscriptionSuccessActivity activity = this.activity;
        ViewGroup container = this.container;
        // Throws NullPointerException at once if no activity was given.
        Objects.requireNonNull(activity);
        new ParticleFactory().createFloatingIcons(activity, container, false).animate();
    }
}
