/*
 * Handles the to-profile button after a wine club subscription succeeds. It logs a signup action
 * event, opens MainActivity by class name with show_tab set to 4, and finishes the success screen.
 * It then asks the census manager for the survey config tied to the club-subscribed trigger.
 */
package app.checkout.handlers;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.checkout.activities.WineClubSubscriptionSuccessActivity;

import java.io.Serializable;
import java.util.Objects;

import app.analytics.Analytics;
import app.core.census.CensusTrigger;
import app.vintage.CensusManager;

public final class WineClubProfileListener
        implements View.OnClickListener {
    public final WineClubSubscriptionSuccessActivity activity;
    public final long vintageId;

    public WineClubProfileListener(WineClubSubscriptionSuccessActivity activity, long vintageId) {
        this.activity = activity;
        this.vintageId = vintageId;
    }

    @Override
    public final void onClick(View view) {
        WineClubSubscriptionSuccessActivity activity = this.activity;
        long val = this.vintageId;
        Objects.requireNonNull(activity);
        Analytics.Event event = Analytics.Event.WINE_CLUB_SIGNUP_ACTION;
        // The value logged under Club ID is the vintageId passed to the constructor.
        Serializable[] properties = {"Club ID", val, "Type", "Success subscription", "Action", "To profile"};
        CoreApplication.instance.logEventWithPayload(event, properties);
        Intent intent = new Intent();
        intent.setClassName(activity, "com.soltator.activities.MainActivity");
        intent.putExtra("show_tab", 4);
        activity.startActivity(intent);
        activity.supportFinishAfterTransition();
        // supportFinishAfterTransition only schedules the close, so this fetch still runs
        // afterwards.
        CensusManager.getInstance().fetchSurveyConfig(CensusTrigger.CLUB_SUBSCRIBED);
    }
}
