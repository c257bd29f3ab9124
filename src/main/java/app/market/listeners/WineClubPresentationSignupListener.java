/*
 * Handles the join button on the wine club presentation: logs a join action for the "Uniquely
 * yours" page and returns RESULT_OK to the activity that launched it.
 */
package app.market.listeners;

import android.app.Activity;
import android.view.View;

import app.analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.WineClubPresentationActivity;

import java.io.Serializable;

public final class WineClubPresentationSignupListener implements View.OnClickListener {
    public final WineClubPresentationActivity activity;

    public WineClubPresentationSignupListener(WineClubPresentationActivity wineClubPresentationActivity) {
        this.activity = wineClubPresentationActivity;
    }

    @Override
    public final void onClick(View view) {
        Analytics.Event event = Analytics.Event.WINE_CLUB_SIGNUP_ACTION;
        Serializable[] payload = {"Club ID", this.activity.wineClubId, "Type", "Signup", "Page", "Uniquely yours", "Action", "Join"};
        CoreApplication.instance.logEventWithPayload(event, payload);
        // The result is set before finish so the launcher's onActivityResult receives RESULT_OK.
        this.activity.setResult(Activity.RESULT_OK);
        // This uses a plain finish, so no shared-element exit transition plays here.
        this.activity.finish();
    }
}
