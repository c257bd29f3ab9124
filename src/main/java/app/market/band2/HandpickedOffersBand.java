/*
 * Shows promo offers in a band by delegating the work to a `PromoController`. The constructor
 * creates the controller with a log tag and the activity. `load` sets the band position and list
 * type on it, then forwards the adapter it produces to the load callback. `onCreateViewHolder`
 * inflates the row and lets the controller set up the holder, and `onBind` attaches the loaded
 * adapter to the offers list.
 */
package app.market.band2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import app.loader.LoadCallback;
import app.market.band.BandAdapter;
import app.market.adapters.ExploreResultsAdapter;
import app.market.actions.PromoController;
import app.sections.BandContext;
import app.bands.MarketBandType;

import java.io.IOException;

/**
 * Band with handpicked promo offers.
 */
public class HandpickedOffersBand extends BandAdapter {
    /**
     * One controller is shared by `load`, `onCreateViewHolder` and `onBind`, so settings written
     * in `load` apply to holders the controller binds afterwards.
     */
    public PromoController loader;

    public HandpickedOffersBand(BandContext sectionAdapter, FragmentActivity activity) {
        super(sectionAdapter);
        (loader = new PromoController()).logTag = HandpickedOffersBand.class.getSimpleName();
        loader.activity = activity;
    }

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.HANDPICKED_SOLTATOR_OFFERS;
    }

    @Override
    public synchronized void load(LoadCallback callback) throws IOException {
        // The band's current position is copied into the controller on every load, so a band that
        // moved picks up its new position.
        this.loader.viewMode = getBandPosition();
        PromoController loader = this.loader;
        loader.listConfig = MarketBandType.HANDPICKED_SOLTATOR_OFFERS;
        // Each controller outcome is forwarded unchanged: an adapter becomes `onLoaded`, and a
        // failure becomes `onError`.
        loader.loadPromoOffers(new PromoController.PromoCallbacks() {
            @Override
            public void onOffersLoaded(ExploreResultsAdapter adapter) {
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
        PromoController.PromoViewHolder holder = (PromoController.PromoViewHolder) viewHolder;
        String tag = loader.logTag;
        // The item stored for this band is the `ExploreResultsAdapter` that `load` passed to
        // `onLoaded`.
        ExploreResultsAdapter adapter = (ExploreResultsAdapter) getItem(position);
        holder.offersList.setAdapter(adapter);
        trackShown(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        PromoController loader = this.loader;
        PromoController.PromoViewHolder holder = new PromoController.PromoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.handpicked_soltator_offers_binder, parent, false));
        // The controller prepares the new holder before it is returned to the list.
        loader.bindPromoHolder(holder);
        return holder;
    }

    @Override
    public String getAnalyticsName() {
        return "Promo offers";
    }
}
