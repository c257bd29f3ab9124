/*
 * Binds a campaign card whose item is an EvdazoCampaign: a background and a foreground image
 * loaded with Picasso and, once the campaign's vintages are present, a compact horizontal wines
 * list. The campaign id is the one tracking property shared by the wines adapter and the
 * band-shown event, so both report the same campaign.
 */
package app.market.band2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.EvdazoCampaign;

import app.ui.adapters.PerfectBottleAdapter;
import app.analytics.Analytics;
import app.market.band.BandAdapter;
import d.v.reviews.cache.ReviewHelper;
import app.bands.MarketBandType;
import app.vintage.TrackingSource;
import app.sections.BandContext;

import java.io.Serializable;

/**
 * Band showing a evdazo campaign card with its wines. It reports the EXPLORE band type.
 */
public class EvdazoWineBand extends BandAdapter {
    /**
     * Passed to each PerfectBottleAdapter built on bind.
     */
    public final FragmentActivity activity;

    public EvdazoWineBand(BandContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.EXPLORE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EvdazoWineViewHolder explorerViewHolder = (EvdazoWineViewHolder) holder;
        // Items are EvdazoCampaign objects supplied elsewhere.
        EvdazoCampaign item = (EvdazoCampaign) getItem(position);


        // Both image layers are fitted and center-cropped; fit() makes Picasso wait for the view's
        // measured size before decoding.
        com.squareup.picasso.RequestCreator backgroundBuilder = com.squareup.picasso.Picasso.get().load(item.cardBackgroundImage);
        backgroundBuilder.fit();
        backgroundBuilder.centerCrop();
        backgroundBuilder.into(explorerViewHolder.backgroundImage, null);

        com.squareup.picasso.RequestCreator foregroundBuilder = com.squareup.picasso.Picasso.get().load(item.cardForegroundImage);
        foregroundBuilder.fit();
        foregroundBuilder.centerCrop();
        foregroundBuilder.into(explorerViewHolder.foregroundImage, null);

        // While the vintages are not loaded, only the images are bound: no wines adapter is set
        // and no band-shown event is sent.
        if (item.loadedVintages != null) {
            // Key-value tracking pairs, for example {"Id", 42} for campaign 42.
            Serializable[] fields = {"Id", item.config.campaignId};
            // Built with no fragment manager; the last argument is a per-campaign key, for example
            // "merch-wine-band-42" for campaign 42.
            PerfectBottleAdapter perfectBottleAdapter = new PerfectBottleAdapter(activity, Analytics.Event.MARKET_ACTION_BAND, TrackingSource.MERCH_WINE_BAND, false, null, fields, new StringBuilder("merch-wine-band-").append(item.config.campaignId).toString());
            perfectBottleAdapter.title = "Evdazo wine band";
            perfectBottleAdapter.addVintages(item.loadedVintages);
            perfectBottleAdapter.selectedPosition = getSafeCount();
            perfectBottleAdapter.compactLayout = true;

            // Reviews are requested for the same vintages just added to the adapter.
            ReviewHelper.loadBestReviews(perfectBottleAdapter, item.loadedVintages);

            explorerViewHolder.winesList.setAdapter(perfectBottleAdapter);

            // Tracked only after the adapter is attached, using the same fields the adapter got.
            trackBandShown(position, fields);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_band, parent, false);
        return new EvdazoWineViewHolder(rootView);
    }

    @Override
    public String getBandTitle() {
        return "Evdazo wine band";
    }

    public static class EvdazoWineViewHolder extends RecyclerView.ViewHolder {

        public final ImageView backgroundImage;
        public final ImageView foregroundImage;
        public final RecyclerView winesList;

        public EvdazoWineViewHolder(View itemView) {
            super(itemView);

            backgroundImage = itemView.findViewById(R.id.background);
            foregroundImage = itemView.findViewById(R.id.foreground);
            winesList = itemView.findViewById(R.id.wines);
        }
    }
}
