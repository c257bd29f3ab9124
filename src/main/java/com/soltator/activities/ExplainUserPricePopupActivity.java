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
        findViewById(R.id.close_button).setOnClickListener(new ExplainPricePopupCloseListener(this));
    }
}
