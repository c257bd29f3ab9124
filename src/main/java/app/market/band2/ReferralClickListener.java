/*
 * Starts the referral code screen from the band's activity. It then logs a market band event that
 * records the referral band and an "Open" action.
 */
package app.market.band2;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.ReferralCodeActivity;

import app.analytics.Analytics;

import java.io.Serializable;

/**
 * Opens the referral code screen and tracks the action.
 */
public final class ReferralClickListener implements View.OnClickListener {
    public final ReferralBannerBand band;

    @Override
    public final void onClick(View view) {
        ReferralBannerBand band = this.band;
        band.activity.startActivity(new Intent(band.activity, ReferralCodeActivity.class));
        Analytics.Event event = Analytics.Event.MARKET_ACTION_BAND;
        // The payload is laid out as name and value pairs: the band type, then the action.
        Serializable[] properties = {"Band type", "Referral program", "Action", "Open"};
        CoreApplication.instance.logEventWithPayload(event, properties);
    }

    public ReferralClickListener(ReferralBannerBand band) {
        this.band = band;
    }
}
