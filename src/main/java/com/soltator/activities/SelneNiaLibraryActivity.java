/*
 * Shows the adventure library layout with Up navigation in the action bar, and reports
 * WINE_ADVENTURE_LIBRARY as its tracked screen.
 */
package com.soltator.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import app.vintage.TrackingPage;

import com.soltator.views.ViewUtils;

import soltator.web.app.R;

public class SelneNiaLibraryActivity extends BaseShoppingCartIconFragmentActivity {

    @Override
    public TrackingPage getScreenName() {
        return TrackingPage.WINE_ADVENTURE_LIBRARY;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_adventure_library);
        ActionBar actionBar = getSupportActionBar();
        // Themes without an action bar return null here, so Up is enabled only when one exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        ViewUtils.setActionBarTypeface(this);
    }
}
