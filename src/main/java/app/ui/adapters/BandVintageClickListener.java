/*
 * Handles a click on a vintage row in a band. It looks up the vintage at the holder's current
 * position, then records either an analytics event or a selection change. It works out whether the
 * vintage came from the price agent and launches the vintage details screen. After the launch it
 * posts the adapter's selected position on the default EventBus. The band interaction is recorded
 * whenever the adapter has an active session, even if no vintage is found at that position.
 */
package app.ui.adapters;

import org.greenrobot.eventbus.EventBus;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.analytics.Analytics;
import app.bands.MarketBandType;
import app.checkout.util.CheckoutUtils;
import app.core.ThrottledClickListener;
import app.jobs.events.IntHolder3;
import app.listeners.VintageRowViewHolder;
import app.util.AppUtils;
import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;

import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;

public class BandVintageClickListener extends ThrottledClickListener {
    public final PerfectBottleAdapter adapter;
    public final VintageRowViewHolder holder;

    public BandVintageClickListener(PerfectBottleAdapter perfectBottleAdapter, VintageRowViewHolder vintageRowViewHolder) {
        this.adapter = perfectBottleAdapter;
        this.holder = vintageRowViewHolder;
    }

    public void onThrottledClick(View view) {
        Vintage vintage = this.adapter.getVintage(this.holder.getAdapterPosition());
        if (vintage != null) {
            PerfectBottleAdapter perfectBottleAdapter = this.adapter;
            Analytics.Event event = perfectBottleAdapter.eventSource;
            if (event != null) {
                // The action reads "Open wine" when the event source is PROFILE_BAND_ACTION and
                // "Open vintage" for any other source.
                Analytics.trackEvent(event, perfectBottleAdapter.extras, "Band type", perfectBottleAdapter.bandType, "Action", AppUtils.newBuilderWith("Open ").append(Analytics.Event.PROFILE_BAND_ACTION == this.adapter.eventSource ? "wine" : "vintage").toString(), "Position in band", Integer.valueOf(this.holder.getAdapterPosition()), "Layout", "Perfect Bottles");
            } else {
                // The selection moves to the clicked position only when there is no event source.
                perfectBottleAdapter.onSelectionChanged(this.holder.getAdapterPosition());
            }
            boolean priceAgentFlag = true;
            boolean fromPriceAgent = false;
            // fromPriceAgent stays false outside market and profile contexts, and also when the
            // vintage has no price availability.
            if (TrackingSource.isMarket(this.adapter.listContext) || TrackingSource.PROFILE.equals(this.adapter.listContext)) {
                PriceAvailability priceAvailability = vintage.getPriceAvailability();
                if (priceAvailability != null) {
                    // The flag drops to false only when there is no discounted market price and
                    // the band type is not the price-agent band title. For example, a band of
                    // another type whose market price has discounted_from 12.5 still counts as
                    // from the price agent.
                    if ((priceAvailability.getMarketPrice() == null || !(priceAvailability.getMarketPrice().getDiscounted_from().floatValue() > 0.0f)) && !"Found by Soltator price agent".equals(this.adapter.bandType)) {
                        priceAgentFlag = false;
                    }
                    fromPriceAgent = priceAgentFlag;
                }
            }
            // The bottle image's tag must hold a Boolean. When it is true, the image becomes the
            // shared view for the transition into the details screen.
            boolean shareBottleImage = ((Boolean) this.holder.bottleImage.getTag()).booleanValue();
            FragmentActivity activity = this.adapter.activity;
            VintageDetailsIntentBuilder vintageDetailsIntentBuilder = new VintageDetailsIntentBuilder(activity);
            vintageDetailsIntentBuilder.setVintageId(vintage.getId());
            vintageDetailsIntentBuilder.perfectBottleShot = shareBottleImage;
            vintageDetailsIntentBuilder.sharedView = shareBottleImage ? this.holder.bottleImage : null;
            vintageDetailsIntentBuilder.merchantId = this.adapter.merchantId;
            vintageDetailsIntentBuilder.fromPriceAgent = fromPriceAgent;
            vintageDetailsIntentBuilder.fromScreen = this.adapter.listContext;
            vintageDetailsIntentBuilder.source = this.adapter.sourceKey;
            vintageDetailsIntentBuilder.requestCode = 1008;
            vintageDetailsIntentBuilder.launch();
            EventBus.getDefault().post(new IntHolder3(this.adapter.selectedPosition));
        }
        MarketBandType marketBandType = this.adapter.activeSession;
        if (marketBandType != null) {
            CheckoutUtils.recordWineBandInteraction(marketBandType);
        }
    }
}
