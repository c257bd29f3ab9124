/*
 * Shows a server promotion in one of two ways. If the takeover's type has its own fragment,
 * newPage creates it and it fills the window, receiving all of the intent's extras as arguments.
 * Otherwise the activity inflates its own layout and shows the takeover's title, message and
 * conditions with a close button. With no takeover in the intent, the screen closes at once.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.soltator.fragments.takeover.BandPromoFragment;
import com.soltator.fragments.takeover.BaseFragment;
import com.soltator.fragments.takeover.DealSubscribeFragment;
import com.soltator.fragments.takeover.SurveyFragment;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.jsonModels.Banner;
import com.soltator.models.BannerType;
import com.soltator.models.TakeoverBanner;

import soltator.web.app.R;

/**
 * A full-screen promotion from the server ("takeover_banner", "server_banner"): the page of its
 * type (deal subscription, wine, band, survey), else its title, text and conditions, closed with a
 * tap.
 */
public class TakeoverActivity extends BaseFragmentActivity {

    public TakeoverBanner takeoverBanner;
    public Banner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        takeoverBanner = (TakeoverBanner) getIntent().getSerializableExtra("takeover_banner");
        // The server banner is not read further here. On the fragment path it reaches the page
        // through the arguments, together with the takeover.
        banner = (Banner) getIntent().getSerializableExtra("server_banner");
        // A promotion type that has its own page shows it, with the same two extras as arguments.
        BaseFragment page = takeoverBanner != null ? newPage(takeoverBanner.type) : null;
        if (page != null) {
            // On recreation the fragment manager restores the page by itself. Adding it again
            // would stack a second copy.
            if (savedInstanceState == null) {
                page.setArguments(getIntent().getExtras());
                // No layout is set on this path; the page is placed directly in the window's
                // content view.
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
            }
            return;
        }
        setContentView(R.layout.activity_takeover);
        // The layout is set before this check, so the screen is finishing with an empty layout
        // rather than no view.
        if (takeoverBanner == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.takeover_title)).setText(takeoverBanner.title_message);
        ((TextView) findViewById(R.id.takeover_message)).setText(takeoverBanner.message);
        ((TextView) findViewById(R.id.takeover_conditions)).setText(takeoverBanner.conditions_message);
        findViewById(R.id.close_button).setOnClickListener(v -> finish());
    }

    /** The page of a takeover type, or null for the types that show as plain text. */
    public static BaseFragment newPage(BannerType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case DEAL_SUBSCRIBE:
                return new DealSubscribeFragment();
            case WINE_PROMO:
                return new WinePromoFragment();
            case BAND_PROMO:
                return new BandPromoFragment();
            case SURVEY:
                return new SurveyFragment();
            // Any other type falls back to the text layout in onCreate.
            default:
                return null;
        }
    }
}
