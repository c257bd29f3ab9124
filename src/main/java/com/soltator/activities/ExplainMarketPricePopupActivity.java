/*
 * Shows a popup in the shared explain layout, titled with the average-price string and filled with
 * the market-price explanation; the close button's listener is given this activity.
 */
package com.soltator.activities;

import android.os.Bundle;

import app.listeners.ExplainMarketPriceClickListener;
import soltator.web.app.R;

/**
 * Explains the market price: what the wine costs on average in the user's market.
 */
public class ExplainMarketPricePopupActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_explain_popup);
        ((android.widget.TextView) findViewById(R.id.explain_title)).setText(R.string.avg_price);
        ((android.widget.TextView) findViewById(R.id.explain_text)).setText(R.string.explain_market_price_text);
        findViewById(R.id.close_button).setOnClickListener(new ExplainMarketPriceClickListener(this));
    }
}
