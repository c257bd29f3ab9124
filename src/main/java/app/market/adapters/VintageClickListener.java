/*
 * Handles a tap on a vintage row of ExploreResultsAdapter. It opens the vintage details screen,
 * posts the adapter's selected position on the default EventBus, then, when the adapter has no
 * listener, either completes the list loader or logs a market band analytics event. Finally it
 * records a band interaction when a filter type is set. The vintage is found by subtracting the
 * adapter's header count from the holder's position, so header rows do not shift the index.
 */
package app.market.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.checkout.util.CheckoutUtils;
import app.analytics.Analytics;
import app.bands.MarketBandType;
import app.jobs.events.IntHolder3;
import app.market.actions.CompletionCallback;
import d.v.m0.viewholders.ReviewViewHolder;
import app.vintage.VintageDetailsIntentBuilder;
import app.vintage.VintageHelper;

import java.io.Serializable;
import java.util.Objects;

public final class VintageClickListener implements View.OnClickListener {
    public final ExploreResultsAdapter adapter;
    public final ReviewViewHolder holder;

    @Override
    public final void onClick(View view) {
        ExploreResultsAdapter exploreResultsAdapter = this.adapter;
        ReviewViewHolder reviewViewHolder = this.holder;
        Objects.requireNonNull(exploreResultsAdapter);
        // Example: with 2 header rows, a holder at position 5 maps to vintage index 3. A null
        // vintage skips navigation and analytics but still reaches the band interaction below.
        Vintage vintageAt = exploreResultsAdapter.getVintageAt(reviewViewHolder.getAdapterPosition() - exploreResultsAdapter.getHeaderCount());
        if (vintageAt != null) {
            ImageView imageView;
            // The perfect-bottle image is the shared view when a bottle image URI exists, and
            // perfectBottleShot records which of the two views was picked.
            if (VintageHelper.getBottleImageUri(vintageAt) != null) {
                imageView = reviewViewHolder.wineImagePerfectBottle;
            } else {
                imageView = reviewViewHolder.wineImage;
            }
            FragmentActivity activity = exploreResultsAdapter.activity;
            VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
            builder.fromScreen = exploreResultsAdapter.tracker;
            builder.setVintageId(vintageAt.getId());
            builder.sharedView = imageView;
            builder.perfectBottleShot = imageView == reviewViewHolder.wineImagePerfectBottle;
            builder.expandVcPrices = true;
            builder.editorial = exploreResultsAdapter.isSortable;
            builder.merchantId = exploreResultsAdapter.merchantId;
            builder.requestCode = 1008;
            builder.launch();
            org.greenrobot.eventbus.EventBus.getDefault().post(new IntHolder3(exploreResultsAdapter.selectedPosition));
            // This step runs only when the adapter has no listener; a list loader, when present,
            // is completed in place of logging the analytics event.
            if (exploreResultsAdapter.listener == null) {
                CompletionCallback completionCallback;
                if (exploreResultsAdapter.listLoader != null) {
                    completionCallback = exploreResultsAdapter.listLoader;
                } else {
                    completionCallback = null;
                }
                if (completionCallback != null) {
                    completionCallback.onComplete();
                } else {
                    Analytics.Event event = Analytics.Event.MARKET_ACTION_BAND;
                    // The logged position is one-based and counts header rows, unlike the index
                    // used for the lookup above.
                    Serializable[] payload = {"Band type", exploreResultsAdapter.analyticsSource, "Action", "Open vintage", "Position", reviewViewHolder.getAdapterPosition() + 1};
                    CoreApplication.instance.logEventWithPayload(event, payload);
                }
            }
        }
        // Runs even when no vintage was found at the tapped position.
        MarketBandType marketBandType = exploreResultsAdapter.filterType;
        if (marketBandType != null) {
            CheckoutUtils.recordWineBandInteraction(marketBandType);
        }
    }

    public VintageClickListener(ExploreResultsAdapter exploreResultsAdapter, ReviewViewHolder reviewViewHolder) {
        this.adapter = exploreResultsAdapter;
        this.holder = reviewViewHolder;
    }
}
