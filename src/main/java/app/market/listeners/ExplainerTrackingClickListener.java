/*
 * Click handler for the explainer screen's button that logs one of two analytics payloads, chosen
 * by the event it was built with, and then closes the explainer with its shared-element
 * transition.
 */
package app.market.listeners;

import android.view.View;

import app.analytics.Analytics;
import market.settings.AttributeKind;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.TasteProfileSearchSignalExplainerActivity;

import java.io.Serializable;

public final class ExplainerTrackingClickListener implements View.OnClickListener {
    public final TasteProfileSearchSignalExplainerActivity activity;
    public final AttributeKind preference;
    public final Analytics.Event trackingEvent;

    public ExplainerTrackingClickListener(TasteProfileSearchSignalExplainerActivity tasteProfileSearchSignalExplainerActivity, Analytics.Event event, AttributeKind attributeKind) {
        this.activity = tasteProfileSearchSignalExplainerActivity;
        this.trackingEvent = event;
        this.preference = attributeKind;
    }

    @Override
    public final void onClick(View view) {
        // The onboarding event gets a short two-pair payload. Any other event gets four pairs that
        // include the preference's plural label, so the preference must be non-null on that path.
        if (Analytics.Event.MARKET_ONBOARDING_ACTION.equals(this.trackingEvent)) {
            Serializable[] payload = {"Type", "Search, signal explainer", "Action", "Button"};
            CoreApplication.instance.logEventWithPayload(this.trackingEvent, payload);
        } else {
            Serializable[] payload = {"Type", "Preference explainer", "Action", "Button", "Tab", this.preference.plural, "Page",
                    "Search"};
            CoreApplication.instance.logEventWithPayload(this.trackingEvent, payload);
        }
        // The screen closes after the event is logged, whichever branch ran.
        this.activity.supportFinishAfterTransition();
    }
}
