/*
 * Shows the shared explain popup with the same average-price title as the market-price popup; only
 * the body text and the close button's listener, which is given this activity, differ.
 */
package com.soltator.activities;

import android.os.Bundle;

import app.listeners.ExplainPricePopupCloseListener;
import soltator.web.app.R;

/**
 * Explains the price the user entered for a wine.
 */
public class ExplainUserPricePopupActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain_popup);
        ((android.widget.TextView) findViewById(R.id.explain_title)).setText(R.string.avg_price);
        ((android.widget.TextView) findViewById(R.id.explain_text)).setText(R.string.explain_user_price_text);
        findViewById(R.id.close_button).setOnClickListener(new ExplainPricePopupCloseListener(this));
    }
}
