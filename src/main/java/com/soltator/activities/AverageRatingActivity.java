/*
 * Fills the explain-popup layout with the average-rating title and text, and gives the close
 * button a listener that receives this activity.
 */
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
        ((android.widget.TextView) findViewById(R.id.explain_title)).setText(R.string.average_rating_title);
        ((android.widget.TextView) findViewById(R.id.explain_text)).setText(R.string.explain_average_rating_text);
        findViewById(R.id.close_button).setOnClickListener(new AverageRatingBackClickListener(this));
    }
}
