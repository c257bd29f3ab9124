/*
 * Handles taps on the help control shown when a scan finds no match. The base class applies a
 * throttle interval between handled taps. Each handled tap logs an analytics event that carries
 * the pending match status, then opens the non-match scanning help article through a custom-scheme
 * deep link.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.UnmatchedPreviewActivity;

import app.core.EventCounter;
import app.core.ThrottledClickListener;
import app.analytics.Analytics;

import java.io.Serializable;
import java.util.Map;

public class NonMatchHelpClickListener extends ThrottledClickListener {

    public final UnmatchedPreviewActivity activity;

    public NonMatchHelpClickListener(UnmatchedPreviewActivity activity, long throttleInterval) {
        super(throttleInterval);
        this.activity = activity;
    }

    @Override
    public void onThrottledClick(View v) {
        Map<String, String> map = EventCounter.pendingEvents;
        // The value is the "API - Match status" entry of the pending events map; if that entry is
        // absent, null is sent in its place.
        Serializable[] payload = {"API - Match status", EventCounter.pendingEvents.get("API - Match status")};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.CAMERA_FLOW_ANALYZING_FEEDBACK_HELP, payload);
        // ACTION_VIEW on the custom-scheme URI hands the link to whichever app is registered for
        // that scheme.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vivinocustomerservice://faq?article=NON_MATCH_SCANNING")));
    }
}
