package com.soltator.activities;

import android.os.Bundle;

import app.listeners.AverageRatingBackClickListener;
import soltator.web.app.R;

/**
 * Explains how a wine's average rating is worked out.
 */
public class AverageRatingActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain_popup);
        findViewById(R.id.close_button).setOnClickListener(new AverageRatingBackClickListener(this));
    }
}
