/*
 * Shows a popup that explains the value-for-money rating from four intent extras: wine style,
 * average rating, price and usual price. One of three texts is chosen by rating threshold, and the
 * price line is rendered from HTML. Tapping the root view or the close button finishes the popup.
 */
package com.soltator.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;

import com.soltator.views.WhitneyTextView;

import soltator.web.app.R;

/**
 * This popup activity will show an explaination over how the value of money is calculated
 */
public class ExplainValueForMoneyPopupActivity extends BaseActivity {

    public WhitneyTextView valueStyleView;
    public WhitneyTextView valuePriceView;

    public View.OnClickListener closeListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Remove the title bar!
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // The title feature must be requested before the content view is set, so this order must
        // be kept.
        setContentView(R.layout.explain_value_for_money_popup);

        closeListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                supportFinishAfterTransition();
            }
        };

        //This click listener will be active for the root item and the X button!
        findViewById(R.id.root).setOnClickListener(closeListener);
        findViewById(R.id.close).setOnClickListener(closeListener);

        String style = getIntent().getStringExtra("wine_style");
        // A missing rating defaults to 0 and so falls into the lowest band.
        float  rating= getIntent().getFloatExtra("rating", 0.0f);
        String price = getIntent().getStringExtra("price");
        String usuallyPricedAt = getIntent().getStringExtra("usual_price");

        valueStyleView = (WhitneyTextView) findViewById(R.id.value_style);
        valuePriceView = (WhitneyTextView) findViewById(R.id.value_price);

        int textRes;

        // A rating of 4.2 or more gets the very-high text, 3.8 up to 4.2 the high text and
        // anything lower the medium-to-low text, so 4.0 picks the high text.
        if (rating >= 4.2f) {
            textRes = R.string.value_for_money_very_high_avg_rating;
        } else if (rating >= 3.8f) {
            textRes = R.string.value_for_money_high_avg_rating;
        } else {
            textRes = R.string.value_for_money_medium_to_low_avg_rating;
        }

        // The format arguments are style, the rating with one decimal in the default locale (4.0
        // becomes "4.0") and the usual price.
        valueStyleView.setText(getString(textRes, style, String.format("%.1f", rating), usuallyPricedAt));

        String valueMoneyText = getString(R.string.value_for_money_price, price);
        Spanned valueMoneySpanned;
        // Android N and later take an explicit legacy mode flag, while older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            valueMoneySpanned = Html.fromHtml(valueMoneyText, Html.FROM_HTML_MODE_LEGACY);
        }else{
            valueMoneySpanned = Html.fromHtml(valueMoneyText);
        }
        valuePriceView.setText(valueMoneySpanned);
    }




}
