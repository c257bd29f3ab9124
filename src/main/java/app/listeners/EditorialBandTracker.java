/*
 * Singleton completion callback that logs a market action band analytics event each time an action
 * completes, tagging it with the today-editorial band type and the open-vintage action.
 */
package app.listeners;

import com.soltator.CoreApplication;

import app.analytics.Analytics;
import app.market.actions.CompletionCallback;

import java.io.Serializable;

public final class EditorialBandTracker implements CompletionCallback {
    public static final EditorialBandTracker INSTANCE = new EditorialBandTracker();

    @Override
    public final void onComplete() {
        Analytics.Event event = Analytics.Event.MARKET_ACTION_BAND;
        Serializable[] payload = {"Band type", "Today-editorial", "Action", "Open vintage"};
        CoreApplication.instance.logEventWithPayload(event, payload);
    }
}
