/*
 * Opens the mixed case screen for an evdazo campaign, first logging the open with the campaign id.
 * It runs from the ThrottledClickListener base's onThrottledClick hook rather than from onClick
 * directly.
 */
package app.market.band2;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.restmanager.jsonModels.EvdazoCampaign;

import app.core.ThrottledClickListener;
import app.analytics.Analytics;
import app.util.AppUtils;

import java.io.Serializable;

public class MixedCaseClickListener extends ThrottledClickListener {
    public final MixedCaseLoader host;
    public final EvdazoCampaign campaign;

    public MixedCaseClickListener(final MixedCaseLoader host, final EvdazoCampaign campaign) {
        this.host = host;
        this.campaign = campaign;
    }

    @Override public void onThrottledClick(View v) {
        Analytics.Event event = Analytics.Event.MARKET_ACTION_BAND;
        Serializable[] params = {"Band type", "Evdazo mixed case", "Action", "Open", "Id", this.campaign.config.campaignId};
        CoreApplication.instance.logEventWithPayload(event, params);

        final Intent intent = new Intent(this.host.activity, MixedCaseActivity.class);
        // There are two source extras: this one is tagged with the campaign id, for example
        // merch-mixed-case-7, and the later one is fixed and has no id.
        intent.putExtra("source", AppUtils.newBuilderWith("merch-mixed-case-").append(this.campaign.config.campaignId).toString());
        // The mixed case and the background image are taken from the campaign as already loaded;
        // nothing is fetched here.
        intent.putExtra("mixed_case", this.campaign.loadedMixedCase);
        intent.putExtra("mixed_case_background", this.campaign.cardBackgroundImage);
        intent.putExtra("mixed_case_source", "merch-mixed-case");
        this.host.activity.startActivity(intent);
    }
}
