/*
 * Keeps a reference to the deals landing activity as a BandOffersListener; the class body does
 * nothing beyond storing it.
 */
package app.listeners;

import app.vintage.BandOffersManager;

import com.soltator.activities.DealsSubscribeLandingActivity;

public final class DealsSubscribeCallback implements BandOffersManager.BandOffersListener {

    public final DealsSubscribeLandingActivity activity;

    public DealsSubscribeCallback(DealsSubscribeLandingActivity activity) {
        this.activity = activity;
    }
}
