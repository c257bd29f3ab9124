/*
 * Applies a tap on a color option in the market guide. The color replaces any earlier choice, the
 * selections are saved, and the owner refreshes. Only one color is kept at a time, unlike taste
 * characteristics, which toggle in a set.
 */
package app.market.band2;

import android.view.View;

import com.soltator.databasemanager.othermodels.Color;

public class MarketGuideColorClickListener implements View.OnClickListener {

    public final MarketGuideAdapter.ColorAdapter selectionHolder;

    public final Color color;

    public final MarketGuideAdapter.BaseGuideAdapter.GuideItemViewHolder holder;

    public MarketGuideColorClickListener(MarketGuideAdapter.ColorAdapter colorAdapter, Color color, MarketGuideAdapter.BaseGuideAdapter.GuideItemViewHolder guideItemViewHolder) {
        this.selectionHolder = colorAdapter;
        this.color = color;
        this.holder = guideItemViewHolder;
    }

    @Override
    public void onClick(View view) {
        MarketGuideAdapter.ColorAdapter selectionHolder = this.selectionHolder;
        // Tracked before the change, with 1 passed where the taste listener passes 2.
        MarketGuideAdapter.trackOptionChosen(selectionHolder.owner, color.name(), 1);
        selectionHolder.selections.selectedColor = color;
        selectionHolder.owner.saveSelections(selectionHolder.selections);
        selectionHolder.setItemSelected(holder, color.equals(selectionHolder.selections.selectedColor));
        selectionHolder.owner.refreshSelections();
    }
}
