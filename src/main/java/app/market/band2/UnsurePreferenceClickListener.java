/*
 * Handles an unsure tap on a preference suggestion. It logs the action and flips the card to its
 * second child, but unlike the positive and negative listeners it sends no signal.
 */
package app.market.band2;

import android.view.View;

import com.soltator.CoreApplication;

import app.analytics.Analytics;

import java.io.Serializable;

/**
 * Unsure preference state listener
 */
public final class UnsurePreferenceClickListener implements android.view.View.OnClickListener {
    public final PreferenceSuggestionsBand band;
    public final PreferenceSuggestionsBand.SuggestionData holder;
    public final PreferenceSuggestionsBand.SuggestionsHolder viewHolder;

    public UnsurePreferenceClickListener(PreferenceSuggestionsBand band, PreferenceSuggestionsBand.SuggestionData holder, PreferenceSuggestionsBand.SuggestionsHolder viewHolder) {
        this.band = band;
        this.holder = holder;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        Analytics.Event event = Analytics.Event.MARKET_ACTION_BAND;
        Serializable[] properties = {"Band type", "Preference suggestions", "Action", "Unsure Preference"};
        CoreApplication.instance.logEventWithPayload(event, properties);
        // The flip is saved on the suggestion data as well as in the flipper, the same way the
        // other preference listeners do it.
        holder.displayedChild = 1;
        viewHolder.flipper.setDisplayedChild(1);
    }
}
