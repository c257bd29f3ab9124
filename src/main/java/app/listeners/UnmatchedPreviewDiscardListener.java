/*
 * Discard handler for the unmatched preview screen that records two analytics events and then
 * closes the screen.
 */
package app.listeners;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.UnmatchedPreviewActivity;

import java.io.Serializable;

import app.core.EventCounter;
import app.analytics.Analytics;
import app.analytics2.EventTracker;

public final class UnmatchedPreviewDiscardListener
    implements android.view.View.OnClickListener
{
    public final UnmatchedPreviewActivity activity;

    public final void onClick(View view)
    {
        UnmatchedPreviewActivity unmatchedPreviewActivity = activity;
        Analytics.Event event = Analytics.Event.CAMERA_FLOW__BUTTON_DISCARD;
        // The discard event is tracked with its occurrence count from countOccurrence, under the
        // key Event occurences.
        EventTracker.trackEvent(event, "Event occurences", EventTracker.countOccurrence(event));
        // The cancel event carries the API - Match status entry from EventCounter.pendingEvents,
        // read at the moment of the click.
        CoreApplication.instance.logEventWithPayload(Analytics.Event.CAMERA_FLOW_ANALYZING_FEEDBACK_CANCEL, new Serializable[] {
            "API - Match status", EventCounter.pendingEvents.get("API - Match status")
        });
        // Closing comes last, so both events are recorded before the screen goes away.
        unmatchedPreviewActivity.finish();
    }

    public UnmatchedPreviewDiscardListener(UnmatchedPreviewActivity unmatchedPreviewActivity)
    {
        activity = unmatchedPreviewActivity;
    }
}
