/*
 * Handles a tap on a price-range option in the market guide. It records the option's position,
 * writes the chosen range into the adapter's shared selections, and asks the host to save them. It
 * then updates the row's selected state and tells the host the selection changed, in that order,
 * so the host reacts to the saved value.
 */
package app.market.band2;

import android.view.View;

import androidx.core.util.Pair;

import com.soltator.databasemanager.othermodels.MarketGuideSelections;

public final class PriceRangeClickListener
        implements View.OnClickListener {
    public final MarketGuideAdapter.PriceRangeAdapter owner;
    public final MarketGuideAdapter.BaseGuideAdapter.GuideItemViewHolder holder;
    public final Pair priceRange;

    public PriceRangeClickListener(MarketGuideAdapter.PriceRangeAdapter priceRangeAdapter, MarketGuideAdapter.BaseGuideAdapter.GuideItemViewHolder guideItemViewHolder, Pair pair) {
        this.owner = priceRangeAdapter;
        this.holder = guideItemViewHolder;
        this.priceRange = pair;
    }


    @Override public final void onClick(View view) {
        MarketGuideAdapter.PriceRangeAdapter priceRangeAdapter = this.owner;
        MarketGuideAdapter.BaseGuideAdapter.GuideItemViewHolder guideItemViewHolder = this.holder;
        Pair pair = this.priceRange;
        // The position is sent as a string together with the constant 3.
        MarketGuideAdapter.trackOptionChosen(priceRangeAdapter.host, Integer.toString(guideItemViewHolder.getAdapterPosition()), 3);
        MarketGuideSelections marketGuideSelections = priceRangeAdapter.selections;
        // The selections object is the adapter's own, so the new range is visible to the adapter
        // before it is saved.
        marketGuideSelections.selectedPriceRange = pair;
        priceRangeAdapter.host.saveSelections(marketGuideSelections);
        priceRangeAdapter.setItemSelected(guideItemViewHolder, pair.equals(priceRangeAdapter.selections.selectedPriceRange));
        priceRangeAdapter.host.onSelectionChanged();
    }
}
