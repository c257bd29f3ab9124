/*
 * Click listener that asks its MarketGuideAdapter to reset the captured selections, passing the
 * fixed value 6.
 */
package app.market.band2;

import android.view.View;

import com.soltator.databasemanager.othermodels.MarketGuideSelections;

public final class MarketGuideClickAction6 implements View.OnClickListener {
    public final MarketGuideAdapter owner;
    public final MarketGuideSelections selections;

    public MarketGuideClickAction6(MarketGuideAdapter owner, MarketGuideSelections selections) {
        this.owner = owner;
        this.selections = selections;
    }

    @Override
    public final void onClick(View view) {
        // Uses the selections object captured at construction, not one looked up at click time.
        this.owner.resetSelections(this.selections, 6);
    }
}
