/*
 * Handles a tap on a last-card band's action button by posting a CountHolder(1) event on the
 * default EventBus and then logging a market band action that carries the holder's current adapter
 * position.
 */
package app.market.band2;

import android.view.View;

import com.soltator.CoreApplication;

import app.analytics.Analytics;
import d.v.ids.CountHolder;
import org.greenrobot.eventbus.EventBus;

public final class BandActionClickListener2 implements View.OnClickListener {

    public final LastCardBand.LastCardHolder holder;

    public BandActionClickListener2(LastCardBand.LastCardHolder lastCardViewHolder) {
        this.holder = lastCardViewHolder;
    }

    @Override
    public final void onClick(View view) {
        LastCardBand.LastCardHolder lastCardViewHolder = this.holder;
        EventBus.getDefault().post(new CountHolder(1));
        CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_ACTION_BAND, "Band type", "WE search", "Action", "Show me", "Position of the band", Integer.valueOf(lastCardViewHolder.getAdapterPosition()));
    }
}
