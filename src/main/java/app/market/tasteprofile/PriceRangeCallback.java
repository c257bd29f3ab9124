/*
 * Runs after the pulse animation on the price range screen. It reports the slider panel's chosen
 * minimum and maximum price, with its currency, to the fragment's listener.
 */
package app.market.tasteprofile;

import com.soltator.elbevik.fragments.TasteProfileQuestionnairePriceRangeFragment;
import com.soltator.restmanager.vivinomodels.PriceRange;

import app.market.actions.AnimationEndCallback;
import garvodex.slider.WineFilterPanel;

public final class PriceRangeCallback implements AnimationEndCallback {
    public final TasteProfileQuestionnairePriceRangeFragment fragment;
    public final WineFilterPanel selection;

    @Override
    public final void onAnimationDone() {
        PriceRange priceRange = this.selection.priceRange;
        // The casts truncate the prices to int, so 12.9 becomes 12; the currency is null when the
        // panel has no price range.
        this.fragment.listener.onPriceRangeSelected((int) this.selection.getMinPrice(), (int) this.selection.getMaxPrice(), priceRange != null ? priceRange.currency : null);
    }

    public PriceRangeCallback(TasteProfileQuestionnairePriceRangeFragment tasteProfileQuestionnairePriceRangeFragment, WineFilterPanel wineFilterPanel) {
        this.fragment = tasteProfileQuestionnairePriceRangeFragment;
        this.selection = wineFilterPanel;
    }
}
