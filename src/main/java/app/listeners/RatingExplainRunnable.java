/*
 * Runnable for the vintage details screen. It logs a guide-shown analytics event, picks a message
 * from the vintage's average rating, and reveals the guide view with a slide-in and a fade-in.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.soltator.CoreApplication;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.Statistics;

import java.io.Serializable;

import app.analytics.Analytics;
import soltator.web.app.R;

public final class RatingExplainRunnable implements Runnable
{
    public final Statistics statistics;
    public final VintageDetailsActivity activity;

    public final void run()
    {
        VintageDetailsActivity vintageDetailsActivity = activity;
        // The bands are: up to 3 is below average, above 3 up to 3.7 is above average, and above
        // 3.7 up to 4.1 is pretty good. For example, 3.8 gives pretty good and exactly 3.7 gives
        // above average. A NaN average fails every test and gets the very-rare text.
        float f = statistics.ratingsAverage;
        Analytics.Event event = Analytics.Event.REMINDERS_GUIDE_SHOW;
        // The payload is one key and value pair, Guide set to Avr rating explainer, and it is
        // logged before any view changes.
        CoreApplication.instance.logEventWithPayload(event, new Serializable[] {
            "Guide", "Avr rating explainer"
        });
        // The bands are contiguous; any value above 4.1 falls through to the last branch.
        if (f <= 3F)
        {
            vintageDetailsActivity.ratingGuide.setText(R.string.thats_below_average);
        } else
        if (f <= 3.7F)
        {
            vintageDetailsActivity.ratingGuide.setText(R.string.thats_above_average);
        } else
        if (f <= 4.1F)
        {
            vintageDetailsActivity.ratingGuide.setText(R.string.thats_pretty_good);
        } else
        {
            vintageDetailsActivity.ratingGuide.setText(R.string.thats_very_rare);
        }
        // The guide is shown first, so the slide animation runs on a shown view.
        vintageDetailsActivity.ratingGuide.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(vintageDetailsActivity.getBaseContext(), R.anim.in_from_bottom);
        vintageDetailsActivity.ratingGuide.startAnimation(animation);
        // Alpha starts at 0 and is animated to 1 over the platform's long animation time, so the
        // fade runs alongside the in_from_bottom slide.
        vintageDetailsActivity.ratingGuide.setAlpha(0.0F);
        vintageDetailsActivity.ratingGuide.setVisibility(View.VISIBLE);
        vintageDetailsActivity.ratingGuide.animate().alpha(1.0F).setDuration(vintageDetailsActivity.getResources().getInteger(android.R.integer.config_longAnimTime)).start();
    }

    public RatingExplainRunnable(VintageDetailsActivity vintageDetailsActivity, Statistics statistics)
    {
        activity = vintageDetailsActivity;
        this.statistics = statistics;
    }
}
