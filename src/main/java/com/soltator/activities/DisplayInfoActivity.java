package com.soltator.activities;

import android.os.Bundle;
import android.widget.TextView;

import soltator.web.app.R;

/**
 * A heading and a text ("HEADING", "DETAIL"), such as a winery's description.
 */
public class DisplayInfoActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_info);
        ((TextView) findViewById(R.id.heading)).setText(getIntent().getStringExtra("HEADING"));
        ((TextView) findViewById(R.id.detail)).setText(getIntent().getStringExtra("DETAIL"));
    }
}
