/*
 * Updates the price-range label while a thumb of the slider moves. The moved thumb's step value
 * becomes a price through CheckoutUtils.stepsToPrice, and the other bound is read from the
 * activity's getMinPrice or getMaxPrice. Both prices are rounded to whole units, formatted with
 * the range currency and defaultLocale2, and shown together.
 */
package app.market.listeners;

import app.checkout.util.CheckoutUtils;

import com.soltator.MainApplication;
import com.soltator.elbevik.activities.SignalPriceRangeSelectorActivity;
import com.soltator.restmanager.vivinomodels.PriceRange;

import io.apptik.widget.MultiSlider;

public final class PriceRangeSliderListener implements MultiSlider.OnThumbValueChangeListener {
    public final SignalPriceRangeSelectorActivity activity;

    @Override
    public final void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
        SignalPriceRangeSelectorActivity signalPriceRangeSelectorActivity = this.activity;
        PriceRange priceRange = signalPriceRangeSelectorActivity.priceRange;
        // With no price range loaded there is nothing to convert or format, so the label stays as
        // it is.
        if (priceRange != null) {
            float stepsToPrice = CheckoutUtils.stepsToPrice(priceRange, value);
            // Thumb 0 is the lower bound, so its new value replaces the minimum while the maximum
            // comes from the activity; thumb 1 mirrors this, and any other index changes nothing.
            if (thumbIndex == 0) {
                // Math.round on a float returns an int, so a price of 12.6 is shown as 13 and 12.4
                // as 12.
                double minPrice = (double) Math.round(stepsToPrice);
                PriceRange minRange = signalPriceRangeSelectorActivity.priceRange;
                String minLabel = CheckoutUtils.formatPrice(minPrice, minRange.currency, MainApplication.defaultLocale2, minRange);
                double maxPrice = (double) Math.round(signalPriceRangeSelectorActivity.getMaxPrice());
                PriceRange maxRange = signalPriceRangeSelectorActivity.priceRange;
                signalPriceRangeSelectorActivity.showPriceRange(minLabel, CheckoutUtils.formatPrice(maxPrice, maxRange.currency, MainApplication.defaultLocale2, maxRange));
            }
            if (thumbIndex == 1) {
                double minPrice = (double) Math.round(signalPriceRangeSelectorActivity.getMinPrice());
                PriceRange minRange = signalPriceRangeSelectorActivity.priceRange;
                String minLabel = CheckoutUtils.formatPrice(minPrice, minRange.currency, MainApplication.defaultLocale2, minRange);
                double maxPrice = (double) Math.round(stepsToPrice);
                PriceRange maxRange = signalPriceRangeSelectorActivity.priceRange;
                signalPriceRangeSelectorActivity.showPriceRange(minLabel, CheckoutUtils.formatPrice(maxPrice, maxRange.currency, MainApplication.defaultLocale2, maxRange));
            }
        }
    }

    public PriceRangeSliderListener(SignalPriceRangeSelectorActivity signalPriceRangeSelectorActivity) {
        this.activity = signalPriceRangeSelectorActivity;
    }
}
