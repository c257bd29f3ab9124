package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import app.listeners.DealsSubscribeCallback;
import app.vintage.BandOffersManager;
import soltator.web.app.R;

/**
 * The landing page of the wine-deals newsletter: subscribe with an email, then go on to the
 * shop.
 */
public class DealsSubscribeLandingActivity extends BaseFragmentActivity {

    public BandOffersManager offersManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deals_subscribe_landing);
        ViewGroup container = (ViewGroup) findViewById(R.id.subscribe_container);
        offersManager = new BandOffersManager("deals_landing_page", getString(R.string.continue_shopping),
                new DealsSubscribeCallback(this), this);
        container.addView(offersManager.createViewHolder(container).itemView);
    }

    /**
     * After subscribing, the button leads to the shop tab.
     */
    public void onSubscribeClicked() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("show_tab", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
