/*
 * Sets a two-thumb slider from the stored price range, converting prices to slider steps with
 * CheckoutUtils and back again whenever the range is read. The listeners receive this activity and
 * can read it through getMinPrice, getMaxPrice and showPriceRange.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.soltator.MainApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.restmanager.vivinomodels.PriceRange;

import app.checkout.util.CheckoutUtils;
import app.market.listeners.PriceRangeApplyClickListener;
import app.market.listeners.PriceRangeSliderListener;
import app.wine.filter.CameraPrefKeys;
import io.apptik.widget.MultiSlider;
import soltator.web.app.R;

/**
 * Asks which price range the user would rather pay, for a "too expensive" signal; the range goes
 * back with the result.
 */
public class SignalPriceRangeSelectorActivity extends BaseActivity {
    public PriceRange priceRange;
    public MultiSlider slider;
    public TextView priceRangeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signal_price_range_selector);
        slider = findViewById(R.id.price_range_seek_bar);
        priceRangeText = findViewById(R.id.price_range);
        findViewById(R.id.apply).setOnClickListener(new PriceRangeApplyClickListener(this));
        // With no stored range the slider keeps its defaults, the text stays unset and both prices
        // read as 0.
        priceRange = CameraPrefKeys.loadPriceRange(true);
        if (priceRange != null) {
            slider.setMin(CheckoutUtils.priceToSteps(priceRange, priceRange.price_range.minimum), true, true);
            slider.setMax(CheckoutUtils.priceToSteps(priceRange, priceRange.price_range.maximum), true, true);
            // Prices are rounded to whole units before formatting, so 12.6 shows as 13.
            showPriceRange(CheckoutUtils.formatPrice((double) Math.round(getMinPrice()), priceRange.currency, MainApplication.defaultLocale2, priceRange),
                    CheckoutUtils.formatPrice((double) Math.round(getMaxPrice()), priceRange.currency, MainApplication.defaultLocale2, priceRange));
        }
        // Registered after the thumbs are placed, so the setup above reaches no listener.
        slider.setOnThumbValueChangeListener(new PriceRangeSliderListener(this));
    }

    public float getMinPrice() {
        // Thumb 0 is the lower bound; thumb 1, read in getMaxPrice, is the upper.
        return priceRange == null ? 0f : CheckoutUtils.stepsToPrice(priceRange, slider.getThumb(0).getValue());
    }

    public float getMaxPrice() {
        return priceRange == null ? 0f : CheckoutUtils.stepsToPrice(priceRange, slider.getThumb(1).getValue());
    }

    public void showPriceRange(String min, String max) {
        // Both strings go into the x_to_y template, min first.
        priceRangeText.setText(getString(R.string.x_to_y, min, max));
    }
}
