/*
 * Concrete signal screen for the search flow: it reports its analytics under the onboarding
 * events. A like or dislike enqueues a SendSignalWorker signal, marks the launching intent with
 * the choice and finishes with RESULT_OK.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.workers.SendSignalWorker;

import app.analytics.Analytics;
import market.settings.AttributeKind;

import java.io.Serializable;

public class TasteProfileSearchSignalActivity extends TasteProfileSearchSignalBaseActivity {

    @Override
    public Analytics.Event getActionEventType() {
        return Analytics.Event.MARKET_ONBOARDING_ACTION;
    }

    @Override
    public Analytics.Event getShowEventType() {
        return Analytics.Event.MARKET_ONBOARDING_SHOW;
    }

    @Override
    public void onPositiveSelected(AttributeKind searchType, long typeId) {
        final SignalType.Name positiveSignalType = this.positiveSignalType;
        final Intent i = getIntent();
        // The launching intent already holds the kind and id extras, so returning it lets the
        // search list rebuild its selection key from them.
        i.putExtra("taste profile search signal type", true);
        saveSignalAndFinish(positiveSignalType, i);

        // Tracked even when saveSignalAndFinish sent nothing.
        trackSignalAction("Like");
    }

    @Override
    public void onNegativeSelected(AttributeKind searchType, long typeId) {
        final SignalType.Name negativeSignalType = this.negativeSignalType;
        final Intent i = getIntent();
        i.putExtra("taste profile search signal type", false);
        saveSignalAndFinish(negativeSignalType, i);
        trackSignalAction("Dislike");
    }

    public final void saveSignalAndFinish(SignalType.Name signalType, Intent i) {
        // Both conditions must hold; with a null signal type or a negative id, nothing is sent, no
        // result is set and the screen stays open.
        if (signalType != null && this.typeId >= 0) {
            final SignalInput signal = new SignalInput(signalType, Long.valueOf(this.typeId));
            SendSignalWorker.enqueueSignal(signal);
            setResult(RESULT_OK, i);
            supportFinishAfterTransition();
        }
    }

    public final void trackSignalAction(String action) {
        Analytics.Event actionEventType = Analytics.Event.MARKET_ONBOARDING_ACTION;

        CoreApplication.instance.logEventWithPayload(
                actionEventType, new Serializable[]{
                "Type", "Search, signal",
                "Action", action,
                "Category", this.searchType.singular,
                "Name", this.entityName
        });
    }
}
