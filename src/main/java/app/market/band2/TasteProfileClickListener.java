/*
 * Click listener that logs a "Go to taste profile" action for the preference suggestions band and
 * opens UserPreferenceActivity from the band's activity.
 */
package app.market.band2;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.UserPreferenceActivity;

import app.analytics.Analytics;

import java.io.Serializable;

/**
 * Navigate to taste profile listener
 */
public final class TasteProfileClickListener implements android.view.View.OnClickListener {
    public final PreferenceSuggestionsBand band;

    public TasteProfileClickListener(PreferenceSuggestionsBand band) {
        this.band = band;
    }

    @Override
    public final void onClick(View view) {
        Analytics.Event event = Analytics.Event.MARKET_ACTION_BAND;
        Serializable[] properties = {"Band type", "Preference suggestions", "Action", "Go to taste profile"};
        CoreApplication.instance.logEventWithPayload(event, properties);
        // The explicit intent is started from the band's activity, which the listener reads
        // through the band it was given.
        Intent intent = new Intent(band.activity, UserPreferenceActivity.class);
        band.activity.startActivity(intent);
    }
}
