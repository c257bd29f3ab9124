package com.soltator.activities;

import android.os.Bundle;

import soltator.web.app.R;

/**
 * An empty screen that the test menu opens, to check what happens to the screen below.
 */
public class DummyActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dummy);
    }
}
