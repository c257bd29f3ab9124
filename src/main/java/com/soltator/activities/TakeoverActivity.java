package com.soltator.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.soltator.jsonModels.Banner;
import com.soltator.models.TakeoverBanner;

import soltator.web.app.R;

/**
 * A full-screen promotion from the server ("takeover_banner", "server_banner"): its title, text
 * and conditions, closed with a tap.
 */
public class TakeoverActivity extends BaseFragmentActivity {

    public TakeoverBanner takeoverBanner;
    public Banner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeover);
        takeoverBanner = (TakeoverBanner) getIntent().getSerializableExtra("takeover_banner");
        banner = (Banner) getIntent().getSerializableExtra("server_banner");
        if (takeoverBanner == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.takeover_title)).setText(takeoverBanner.title_message);
        ((TextView) findViewById(R.id.takeover_message)).setText(takeoverBanner.message);
        ((TextView) findViewById(R.id.takeover_conditions)).setText(takeoverBanner.conditions_message);
        findViewById(R.id.close_button).setOnClickListener(v -> finish());
    }
}
