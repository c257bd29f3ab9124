/*
 * Section for the last card of the market list: an inflated card whose show-me button gets a
 * MarketBandClickListener. load logs a show-band analytics event, using the section's countItems()
 * as the position, and reports success right away without fetching data. Binding does nothing,
 * since the card has no per-item content.
 */
package app.market.band;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import soltator.web.app.R;

import app.analytics.Analytics;
import app.loader.LoadCallback;
import app.recycler.binding.AdapterConfig;

import java.io.IOException;
import java.io.Serializable;

public class MarketLastCardAdapter extends VintageListSection {
    public MarketLastCardAdapter(AdapterConfig config, FragmentActivity activity) {
        super(config);
    }

    @Override
    public synchronized void load(LoadCallback callback) throws IOException {
        // Both inherited fields are set before notifySuccess runs at the end, and no load work
        // happens in between.
        canceled = false;
        this.callback = callback;

        // Analytics
        Analytics.Event eventName = Analytics.Event.MARKET_SHOW_BAND;
        Serializable[] payload = {"Band type", "WE search", "Position of the band", countItems()};
        CoreApplication.instance.logEventWithPayload(eventName, payload);

        notifySuccess();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        MarketLastCardViewHolder lastCardViewHolder = (MarketLastCardViewHolder) holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        MarketLastCardViewHolder marketLastCardViewHolder = new MarketLastCardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.market_last_card, parent, false));
        // Each created holder gets its own listener bound to this section, so a click reads the
        // section's position at that moment.
        marketLastCardViewHolder.showMeButton.setOnClickListener(new MarketBandClickListener(MarketLastCardAdapter.this));
        return marketLastCardViewHolder;
    }

    public static class MarketLastCardViewHolder extends RecyclerView.ViewHolder {

        public View showMeButton;

        public MarketLastCardViewHolder(View itemView) {
            super(itemView);
            showMeButton = itemView.findViewById(R.id.show_me);
        }
    }
}
