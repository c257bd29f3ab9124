/*
 * A click handler for the similar wines band. It posts a CountHolder(1) event on the default
 * EventBus, then logs a market band analytics event that includes the band's position.
 */
package app.vintage.details;

import android.view.View;

import com.soltator.CoreApplication;

import app.analytics.Analytics;
import d.v.ids.CountHolder;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

public final class SimilarWinesClickListener2 implements View.OnClickListener {
    public final SimilarWinesSection2 adapter;
    public final SimilarWinesSection2.SimilarWinesViewHolder holder;

    public SimilarWinesClickListener2(SimilarWinesSection2 adapter, SimilarWinesSection2.SimilarWinesViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new CountHolder(1));
        Analytics.Event event = Analytics.Event.MARKET_ACTION_BAND;
        // The properties alternate between keys and values. The position is the holder's adapter
        // position at click time, which is RecyclerView.NO_POSITION (-1) when the holder is no
        // longer bound to the adapter.
        Serializable[] properties = {"Band type", "Similar Wines", "Action", "Show me", "Position of the band",
                holder.getAdapterPosition()};
        CoreApplication.instance.logEventWithPayload(event, properties);
    }
}
