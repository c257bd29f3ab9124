/*
 * Dismisses the average-rating guide on the vintage details screen. The click is logged as an
 * analytics event, a boolean preference records that the guide was dismissed, and the guide view
 * fades out. The fade only changes alpha, so the view keeps its place in the layout.
 */
package app.listeners;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.VintageDetailsActivity;

import app.analytics.Analytics;
import app.util.AppUtils;

import java.io.Serializable;
import java.util.Objects;

public final class RatingGuideClickListener implements View.OnClickListener {
    public final VintageDetailsActivity activity;

    public RatingGuideClickListener(VintageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VintageDetailsActivity activity = this.activity;
        Objects.requireNonNull(activity);
        Analytics.Event event = Analytics.Event.REMINDERS_GUIDE_ACTIVATED;
        Serializable[] serializables = {"Guide", "Avr rating explainer"};
        CoreApplication.instance.logEventWithPayload(event, serializables);
        AppUtils.putBooleanPreference(CoreApplication.instance, "rating_guide_dismissed", true);
        activity.ratingGuide.animate().alpha(0.0F).start();
    }
}
