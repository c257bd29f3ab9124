/*
 * Returns the selected price range to the activity that opened the price-range selector. The
 * range's currency and the current minimum and maximum prices go into the result intent, and then
 * the selector closes with its exit transition.
 */
package app.market.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.SignalPriceRangeSelectorActivity;
import com.soltator.restmanager.vivinomodels.PriceRange;

public final class PriceRangeApplyClickListener implements View.OnClickListener {
    public final SignalPriceRangeSelectorActivity activity;

    @Override
    public final void onClick(View view) {
        SignalPriceRangeSelectorActivity signalPriceRangeSelectorActivity = this.activity;
        Intent intent = new Intent();
        PriceRange priceRange = signalPriceRangeSelectorActivity.priceRange;
        // When no price range is loaded, the CurrencyCode extra is still sent, as null, so the
        // caller must cope with a null currency.
        intent.putExtra("CurrencyCode", priceRange != null ? priceRange.currency : null);
        intent.putExtra("ARG_MIN_PRICE", signalPriceRangeSelectorActivity.getMinPrice());
        intent.putExtra("ARG_MAX_PRICE", signalPriceRangeSelectorActivity.getMaxPrice());
        // The caller accepts the extras only with RESULT_OK.
        signalPriceRangeSelectorActivity.setResult(Activity.RESULT_OK, intent);
        signalPriceRangeSelectorActivity.supportFinishAfterTransition();
    }

    public PriceRangeApplyClickListener(SignalPriceRangeSelectorActivity signalPriceRangeSelectorActivity) {
        this.activity = signalPriceRangeSelectorActivity;
    }
}
