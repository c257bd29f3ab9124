/*
 * Adds Google sign-in to the inherited why-register screen by giving its Google row a click
 * listener that holds this activity.
 */
package com.soltator.activities;

import android.os.Bundle;

import app.listeners.WhyNotRegisterClickListener;
import soltator.web.app.R;

/**
 * Tells a guest user why to register, with Google sign-in beside the other ways.
 */
public class WhyNotRegisterActivity extends WhyNotRegisterBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.googleRegistration_Layout).setOnClickListener(new WhyNotRegisterClickListener(this));
    }
}
