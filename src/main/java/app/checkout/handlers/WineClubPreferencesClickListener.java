/*
 * Runs from the wine club subscription success screen. It logs an analytics event carrying the
 * club id, then launches the preferences activity by its class name.
 */
package app.checkout.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.checkout.activities.WineClubSubscriptionSuccessActivity;

import app.analytics.Analytics;

import java.io.Serializable;
import java.util.Objects;

// Tracks the click and opens the user preferences screen
public final class WineClubPreferencesClickListener implements View.OnClickListener {

    public final WineClubSubscriptionSuccessActivity activity;
    public final long clubId;

    public WineClubPreferencesClickListener(WineClubSubscriptionSuccessActivity wineClubSubscriptionSuccessActivity, long clubId) {
        this.activity = wineClubSubscriptionSuccessActivity;
        this.clubId = clubId;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        long clubId = this.clubId;
        Objects.requireNonNull(activity);
        Analytics.Event event = Analytics.Event.WINE_CLUB_SIGNUP_SHOW;
        // The array is laid out as alternating names and values: "Club ID" with the club id,
        // "Type" with "Success subscription" and "Action" with "To UPP".
        Serializable[] properties = {"Club ID", clubId, "Type", "Success subscription", "Action", "To UPP"};
        CoreApplication.instance.logEventWithPayload(event, properties);
        Intent intent = new Intent();
        // The target is named by package and class string, so no compile-time reference to that
        // class is needed; a wrong name only fails at launch with ActivityNotFoundException.
        intent.setClassName(CoreApplication.instance.getPackageName(),
                "com.soltator.elbevik.activities.UserPreferenceActivity");
        activity.startActivity(intent);
    }
}
