/*
 * Dismisses the engagement card screen when its view is clicked. It reports a cancelled result,
 * logs an analytics event that carries the card id, and then finishes the screen with its exit
 * transition.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.EngagementActivity;

import app.analytics.Analytics;

import java.io.Serializable;

public final class EngagementDismissClickListener implements View.OnClickListener
{
    public final EngagementActivity activity;

    public EngagementDismissClickListener(EngagementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // The result is set before finishing so that the calling screen receives RESULT_CANCELED.
        activity.setResult(Activity.RESULT_CANCELED);
        // The payload pairs a label with a value: "Card id" followed by the activity's engagement
        // id.
        CoreApplication.instance.logEventWithPayload(Analytics.Event.ENGAGEMENT_CARD_BUTTON_DISMISS, new Serializable[] {"Card id", activity.mEngagementId});
        activity.supportFinishAfterTransition();
    }
}
