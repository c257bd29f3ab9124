/*
 * Forwards a click to the landing activity's subscribe handler, reached through the listener held
 * by the offers manager passed in. The listener is read at click time, so a click while none is
 * set does nothing.
 */
package app.vintage;

import android.view.View;

import app.listeners.DealsSubscribeCallback;

import com.soltator.activities.DealsSubscribeLandingActivity;

public final class DealsSubscribeClickListener implements View.OnClickListener {
    public final BandOffersManager source;

    @Override
    public final void onClick(View view) {
        BandOffersManager.BandOffersListener listener = this.source.listener;
        if (listener != null) {
            // The listener is cast to DealsSubscribeCallback to reach the activity it holds.
            DealsSubscribeLandingActivity activity = ((DealsSubscribeCallback) listener).activity;
            activity.onSubscribeClicked();
        }

    }

    public DealsSubscribeClickListener(BandOffersManager source) {
        this.source = source;
    }
}
