package app.market.band2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import app.loader.LoadCallback;
import app.market.actions.MarketBandBinder;
import app.market.home.OffersAdapter;
import app.market.view.HandpickedOffersLoader;
import app.sections.BandContext;
import app.bands.MarketBandType;

import java.io.IOException;

/**
 * Band with handpicked promo offers.
 */
public class HandpickedOffersBand extends MarketBandBinder {
    public HandpickedOffersLoader loader;

    public HandpickedOffersBand(BandContext sectionAdapter, FragmentActivity activity) {
        super(sectionAdapter);
        (loader = new HandpickedOffersLoader()).tag = HandpickedOffersBand.class.getSimpleName();
        loader.activity = activity;
    }

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.HANDPICKED_SOLTATOR_OFFERS;
    }

    /**
     * Sets the position and band type on the shared loader before each load, so the loader reports
     * the current values.
     */
    @Override
    public synchronized void load(LoadCallback callback) throws IOException {
        this.loader.bandPosition = getBandPosition();
        HandpickedOffersLoader loader = this.loader;
        loader.bandType = MarketBandType.HANDPICKED_SOLTATOR_OFFERS;
        loader.load(new HandpickedOffersLoader.Callback() {
            @Override
            public void onLoaded(OffersAdapter adapter) {
                callback.onLoaded(adapter);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position) {
        HandpickedOffersLoader.ViewHolder holder = (HandpickedOffersLoader.ViewHolder) viewHolder;
        String tag = loader.tag;
        // The loaded item is the OffersAdapter passed to onLoaded and is set directly on the list.
        OffersAdapter adapter = (OffersAdapter) getItem(position);
        holder.list.setAdapter(adapter);
        trackShown(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        HandpickedOffersLoader loader = this.loader;
        HandpickedOffersLoader.ViewHolder holder = new HandpickedOffersLoader.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.handpicked_soltator_offers_binder, parent, false));
        // The shared loader configures each new holder's views.
        loader.setUpViews(holder);
        return holder;
    }

    @Override
    public String getAnalyticsName() {
        return "Promo offers";
    }
}
