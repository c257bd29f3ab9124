/*
 * Shows a subscribe-to-offers card only when the offers helper reports email notifications off;
 * the band then holds a single placeholder item. Creating and filling the card's view is left to
 * the helper.
 */
package app.market.band2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.bands.MarketBandType;
import app.callbacks.BandCallback;
import app.market.band.BandAdapter;
import app.sections.BandContext;
import app.vintage.BandOffersManager;

import java.io.IOException;

public class OffersSubscribeBand extends BandAdapter {

    public final BandOffersManager offerHelper = new BandOffersManager( "Offer-subscribe-shop");

    public OffersSubscribeBand(BandContext bandContext) {
        super(bandContext);
    }

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.OFFERS_SUBSCRIBE;
    }

    @Override
    public synchronized void handleError(BandCallback callback) throws IOException {
        if( offerHelper.hasEmailNotificationOff(null) ){
            // The item is a bare Object because binding reads nothing from it.
            callback.onLoaded(new Object());
        }
        else
            callback.onError();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BandOffersManager.SubscribeViewHolder subscribeHolderHolder = (BandOffersManager.SubscribeViewHolder) holder;
        // The flag is set before the animation starts, so the envelope animation runs only on the
        // first bind of this band instance.
        if ( !offerHelper.isSubscribed ) {
            offerHelper.isSubscribed = true;
            offerHelper.animateEnvelope( subscribeHolderHolder.c, subscribeHolderHolder.d);
        }
        trackBandShown( position );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return offerHelper.createViewHolder( parent );
    }


    @Override
    public String getBandTitle() {
        return "offers";
    }
}
