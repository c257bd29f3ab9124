/*
 * Opens the legal link through CheckoutUtils with a null second argument, then finishes itself
 * straight away.
 */
package com.soltator.settings;

import android.os.Bundle;

import com.soltator.activities.BaseActivity;

import app.checkout.util.CheckoutUtils;

public class StartSupportActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CheckoutUtils.openLegalLink(this, null);

        supportFinishAfterTransition();
    }
}
