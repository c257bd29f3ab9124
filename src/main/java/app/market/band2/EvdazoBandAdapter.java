/*
 * Shows each evdazo campaign as a band made of two images loaded with Picasso and a horizontal
 * wine list backed by a fresh PerfectBottleAdapter. Binding reads the campaign at the position,
 * builds the list adapter from the campaign's loaded vintages, and reports the band as shown. The
 * view holder only caches the three views from the explore_band layout.
 */
package app.market.band2;

import app.sections.BandContext;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.EvdazoCampaign;

import app.analytics.Analytics;
import app.bands.MarketBandType;
import app.market.band.BandAdapter;
import d.v.reviews.cache.ReviewHelper;
import app.ui.adapters.PerfectBottleAdapter;
import app.util.AppUtils;
import app.vintage.TrackingSource;

import java.io.Serializable;

/**
 * Band for one evdazo campaign: background and foreground images plus a list of its wines.
 */
public class EvdazoBandAdapter extends BandAdapter {
    /**
     * Passed to each PerfectBottleAdapter built during binding.
     */
    public final FragmentActivity activity;

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.VINTAGE_LIST;
    }

    public EvdazoBandAdapter(BandContext host, FragmentActivity activity) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EvdazoBandViewHolder evdazoBandViewHolder = (EvdazoBandViewHolder) viewHolder;
        EvdazoCampaign campaign = (EvdazoCampaign) getItem(position);

        // Both images are scaled with fit and centerInside, so each keeps its aspect ratio inside
        // its target view.
        com.squareup.picasso.RequestCreator backgroundRequest = com.squareup.picasso.Picasso.get().load(campaign.cardBackgroundImage);
        backgroundRequest.fit();
        backgroundRequest.centerInside();
        backgroundRequest.into(evdazoBandViewHolder.background, null);

        com.squareup.picasso.RequestCreator foregroundRequest = com.squareup.picasso.Picasso.get().load(campaign.cardForegroundImage);
        foregroundRequest.fit();
        foregroundRequest.centerInside();
        foregroundRequest.into(evdazoBandViewHolder.foreground, null);

        // Without loaded vintages, the wine list keeps whatever adapter the recycled holder
        // already had, and no shown event is tracked.
        if (campaign.loadedVintages != null) {
            // The same campaign-id pair goes to the list adapter and to trackBandShown.
            Serializable[] params = {"Id", campaign.config.campaignId};
            // A new adapter is built on every bind; its source tag is the prefix plus the campaign
            // id, so campaign 42 gives merch-wine-band-42.
            PerfectBottleAdapter adapter = new PerfectBottleAdapter(activity, Analytics.Event.MARKET_ACTION_BAND, TrackingSource.MERCH_WINE_BAND, false, null, params, AppUtils.newBuilderWith("merch-wine-band-").append(campaign.config.campaignId).toString());
            adapter.title = "Evdazo wine band";
            adapter.addVintages(campaign.loadedVintages);
            // Band position is taken as the current item count, not the bound position.
            adapter.selectedPosition = getSafeCount();
            adapter.selectable = true;
            // Reviews are requested for the same vintages just added, with the adapter passed
            // along.
            ReviewHelper.loadBestReviews(adapter, campaign.loadedVintages);
            evdazoBandViewHolder.wines.setAdapter(adapter);
            trackBandShown(position, params);
        }
    }

    /**
     * Ignores view type; every holder inflates the same layout without attaching it to the parent.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new EvdazoBandViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.explore_band, viewGroup, false));
    }

    public static class EvdazoBandViewHolder extends RecyclerView.ViewHolder {
        public final ImageView background;
        public final ImageView foreground;
        public final RecyclerView wines;

        public EvdazoBandViewHolder(View view) {
            super(view);
            background = view.findViewById(R.id.background);
            foreground = view.findViewById(R.id.foreground);
            wines = view.findViewById(R.id.wines);
        }
    }

    @Override
    public String getBandTitle() {
        return "Evdazo wine band";
    }
}
