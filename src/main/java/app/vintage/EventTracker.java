/*
 * Keeps the latest buying-option choice as an alternating label-value payload and logs it once on
 * send. Each track call replaces the previous payload, so only the last choice before send is
 * reported.
 */
package app.vintage;

import app.analytics.Analytics;

import com.soltator.CoreApplication;

import java.io.Serializable;

/**
 * Collects what the user picked on the buying options and reports it as one analytics event when
 * sent.
 */
public class EventTracker {
    private Serializable[] payload;

    public void track(Number merchantId, Number vintageId, String kind, String name, Number priceId, String screen) {
        payload = new Serializable[]{"Merchant id", merchantId, "Vintage id", vintageId, "Type", kind, "Name", name,
                "Price id", priceId, "Screen", screen};
    }

    /** Reports the last tracked choice; nothing is reported when none was tracked. */
    public void send() {
        if (payload != null) {
            CoreApplication.instance.logEventWithPayload(Analytics.Event.BUYING_OPTIONS_BUTTON_ONLINE_MERCHANT, payload);
            // Cleared after logging, so a second send without a new track reports nothing.
            payload = null;
        }
    }
}
