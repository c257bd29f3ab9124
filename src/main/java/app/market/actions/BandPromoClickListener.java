/*
 * Click handler for the "Show all" action of the promo offers band. It logs the tap, then opens
 * the explore results screen in offer mode, passing the user's stored price range as extras when
 * one exists.
 */
package app.market.actions;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.PriceRange;

import app.analytics.Analytics;
import app.wine.filter.CameraPrefKeys;

import java.io.Serializable;

public final class BandPromoClickListener implements View.OnClickListener {
    public final PromoController owner;
    public final PromoController.PromoViewHolder viewHolder;

    public BandPromoClickListener(PromoController owner, PromoController.PromoViewHolder viewHolder) {
        super();
        this.owner = owner;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Labels alternate with their values, and the band's adapter position is read at click
        // time rather than when the listener was built.
        Serializable[] params = {"Band type", "Promo offers", "Action", "Show all", "Position of the band", viewHolder.getAdapterPosition()};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_ACTION_BAND, params);

        Intent intent = new Intent();
        // The target activity is named by a string, so renaming that class breaks this launch only
        // at run time.
        intent.setClassName(owner.activity, "com.soltator.activities.ExploreResultsActivity");
        intent.putExtra("offer", true);
        PriceRange priceRange = CameraPrefKeys.getPriceRange(true);
        Float priceMin = null;
        Float priceMax = null;
        if (priceRange != null) {
            priceMin = (float) priceRange.price_range.minimum;
            priceMax = (float) priceRange.price_range.maximum;
            // A zero at either end counts as unset, and both bounds switch to the defaults; for
            // example, a stored range of 0 to 50 is replaced by the default pair.
            if (priceMin == 0 || priceMax == 0) {
                priceMin = (float) priceRange.defaults.minimum;
                priceMax = (float) priceRange.defaults.maximum;
            }
        }

        Float[] priceRangeArray = {priceMin, priceMax};
        // The pair is null only when no price range is stored, so the two extras are either both
        // present or both absent.
        if (priceRangeArray[0] != null && priceRangeArray[1] != null) {
            intent.putExtra("price_min", priceRangeArray[0]);
            intent.putExtra("price_max", priceRangeArray[1]);
        }
        owner.activity.startActivity(intent);
    }
}
