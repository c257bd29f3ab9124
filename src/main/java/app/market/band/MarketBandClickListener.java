/*
 * Handles the show-me button on the last market card. It posts a CountHolder event carrying 1 on
 * the default EventBus, then logs the band action together with the band's position.
 */
package app.market.band;

import android.view.View;

import com.soltator.CoreApplication;

import app.analytics.Analytics;
import d.v.ids.CountHolder;

import java.io.Serializable;

public final class MarketBandClickListener implements android.view.View.OnClickListener {
    public final MarketLastCardAdapter adapter;

    public MarketBandClickListener(MarketLastCardAdapter marketLastCardAdapter) {
        this.adapter = marketLastCardAdapter;
    }

    @Override
    public final void onClick(final View view) {
        final VintageListSection adapter = this.adapter;
        org.greenrobot.eventbus.EventBus.getDefault().post(new CountHolder(1));
        Analytics.Event event = Analytics.Event.MARKET_ACTION_BAND;
        Serializable[] array = new Serializable[6];
        array[0] = "Band type";
        array[1] = "WE search";
        array[2] = "Action";
        array[3] = "Show me";
        array[4] = "Position of the band";
        // The position comes from countItems() on the section at click time, the same value
        // MarketLastCardAdapter.load logs for the show event.
        array[5] = adapter.countItems();
        CoreApplication.instance.logEventWithPayload(event, array);
    }
}
