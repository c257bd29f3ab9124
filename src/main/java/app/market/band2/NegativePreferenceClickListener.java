/*
 * Handles a dislike tap on a preference suggestion. It logs the action, queues the suggestion's
 * negative signal for the object through SendSignalWorker, and flips the card to its second child.
 */
package app.market.band2;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.SignalInput;
import com.soltator.workers.SendSignalWorker;

import app.analytics.Analytics;

import java.io.Serializable;

/**
 * Negative preference state listener
 */
public final class NegativePreferenceClickListener implements android.view.View.OnClickListener {
    public final PreferenceSuggestionsBand band;
    public final PreferenceSuggestionsBand.SuggestionData holder;
    public final PreferenceSuggestionsBand.SuggestionsHolder viewHolder;

    public NegativePreferenceClickListener(PreferenceSuggestionsBand band, PreferenceSuggestionsBand.SuggestionData holder, PreferenceSuggestionsBand.SuggestionsHolder viewHolder) {
        this.band = band;
        this.holder = holder;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        Analytics.Event event = Analytics.Event.MARKET_ACTION_BAND;
        Serializable[] properties = {"Band type", "Preference suggestions", "Action", "Negative Preference"};
        CoreApplication.instance.logEventWithPayload(event, properties);
        // The object id is boxed to Long for SignalInput; the signal is queued to the worker, not
        // sent inline.
        SendSignalWorker.enqueueSignal(new SignalInput(holder.negativeSignal, Long.valueOf(holder.backend.objectId)));
        // The flip is stored on the suggestion data as well as in the view flipper, so the state
        // stays with the item.
        holder.displayedChild = 1;
        viewHolder.flipper.setDisplayedChild(1);
    }
}
