/*
 * Handles the join button on the wine club main screen. It logs a signup event, opens the order
 * summary for the club, and closes the main screen with its transition.
 */
package app.market.listeners;

import android.content.Intent;
import android.view.View;

import app.analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.elbevik.activities.WineClubMainActivity;

import java.io.Serializable;

public final class WineClubSignupClickListener implements View.OnClickListener {
    public final WineClubMainActivity activity;

    public WineClubSignupClickListener(WineClubMainActivity wineClubMainActivity) {
        this.activity = wineClubMainActivity;
    }

    @Override
    public final void onClick(View view) {
        // This click logs the signup show event, not an action event.
        Analytics.Event event = Analytics.Event.WINE_CLUB_SIGNUP_SHOW;
        Serializable[] payload = {"Club ID", this.activity.wineClubId, "Type", "Signup", "Page", "Main page", "Action", "Join"};
        CoreApplication.instance.logEventWithPayload(event, payload);
        Intent intent = new Intent(this.activity, WineClubOrderSummaryActivity.class);
        // The order summary receives the club id under the "wine club id" key.
        intent.putExtra("wine club id", this.activity.wineClubId);
        this.activity.startActivity(intent);
        // The main screen is finished after the order summary starts, so pressing back from the
        // summary does not return here.
        this.activity.supportFinishAfterTransition();
    }
}
