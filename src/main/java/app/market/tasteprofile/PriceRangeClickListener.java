/*
 * Handles a tap on the price range view by playing a pulse animation. When the animation ends,
 * PriceRangeCallback reports the selected range.
 */
package app.market.tasteprofile;

import android.view.View;

import com.soltator.elbevik.fragments.TasteProfileQuestionnairePriceRangeFragment;

import app.checkout.util.CheckoutUtils;
import garvodex.slider.WineFilterPanel;

public final class PriceRangeClickListener implements View.OnClickListener {
    public final TasteProfileQuestionnairePriceRangeFragment fragment;
    public final WineFilterPanel model;

    @Override
    public final void onClick(View view) {
        TasteProfileQuestionnairePriceRangeFragment tasteProfileQuestionnairePriceRangeFragment = this.fragment;
        WineFilterPanel wineFilterPanel = this.model;
        // Clearing the click listener first stops repeated taps from starting more animations and
        // reporting the range more than once.
        view.setOnClickListener(null);
        CheckoutUtils.animatePulse(view, new PriceRangeCallback(tasteProfileQuestionnairePriceRangeFragment, wineFilterPanel));
    }

    public PriceRangeClickListener(TasteProfileQuestionnairePriceRangeFragment tasteProfileQuestionnairePriceRangeFragment, WineFilterPanel wineFilterPanel) {
        this.fragment = tasteProfileQuestionnairePriceRangeFragment;
        this.model = wineFilterPanel;
    }
}
