/*
 * Opens the referral screen's email editor and then logs a "Different email" action for the
 * referral program band, using the same payload keys as the share listener.
 */
package app.market.listeners;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.ReferralCodeActivity;

import app.analytics.Analytics;

public final class DifferentEmailClickListener implements View.OnClickListener {
    public final ReferralCodeActivity activity;

    public DifferentEmailClickListener(ReferralCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showEmailEditor();
        CoreApplication.instance.logEventWithPayload(
                Analytics.Event.MARKET_ACTION_BAND,
                "Band type", "Referral program",
                "Action", "Different email"
        );
    }
}
