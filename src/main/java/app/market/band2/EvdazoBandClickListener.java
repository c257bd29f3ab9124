/*
 * Handles a tap on a campaign band: it logs a market band action with the campaign headline, the
 * band type and the band position, then opens the campaign deeplink with an ACTION_VIEW intent
 * started from the band's context.
 */
package app.market.band2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.EvdazoCampaign;

import app.analytics.Analytics;

import java.io.Serializable;

/**
 * Opens a evdazo campaign's deeplink when its band is tapped.
 */
public final class EvdazoBandClickListener implements View.OnClickListener {
    public final BazookaBand band;
    public final EvdazoCampaign campaign;
    public final int position;

    public EvdazoBandClickListener(BazookaBand band, EvdazoCampaign campaign, int position) {
        this.band = band;
        this.campaign = campaign;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        BazookaBand bazookaBand = this.band;
        EvdazoCampaign evdazoCampaign = this.campaign;
        int position = this.position;
        // The payload alternates key and value, so keys sit at even indexes and the position is
        // boxed to fit the Serializable array.
        CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_ACTION_BAND, new Serializable[]{"Message", evdazoCampaign.headline, "Band type", "Bazooka", "Position of the band", Integer.valueOf(position)});
        bazookaBand.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(evdazoCampaign.deeplink)));
    }
}
