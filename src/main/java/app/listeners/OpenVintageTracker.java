package app.listeners;

import com.soltator.CoreApplication;

import java.io.Serializable;

import app.analytics.Analytics;
import app.market.actions.CompletionCallback;

/**
 * Shared completion callback that logs the market action band event with the band type
 * "Winery-Sponsorship" and the action "Open vintage" each time an action completes.
 */
public final class OpenVintageTracker implements CompletionCallback {
    public static final OpenVintageTracker INSTANCE = new OpenVintageTracker();

    @Override
    public final void onComplete() {
        // Properties are given as alternating name and value entries.
        Serializable[] properties = {"Band type", "Winery-Sponsorship", "Action", "Open vintage"};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_ACTION_BAND, properties);
    }
}
