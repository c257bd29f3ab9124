/*
 * Handles the skip button of the taste-profile questionnaire, choosing the action by the current
 * page and logging a skip event in every case.
 */
package app.market.listeners;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity;

import app.analytics.Analytics;

public final class QuestionnaireSkipClickListener implements View.OnClickListener {
    public final TasteProfileQuestionnaireActivity activity;

    public QuestionnaireSkipClickListener(TasteProfileQuestionnaireActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Page 0 jumps straight to page 3, past the pages in between, without sending a wine type
        // signal.
        if (activity.questionnairePage == 0) {
            CoreApplication.instance.logEventWithPayload(
                    Analytics.Event.MARKET_ONBOARDING_ACTION,
                    "Type", "Questionnaire",
                    "Action", "Skip"
            );
            activity.showPage(3);
        } else if (activity.questionnairePage < 3) {
            CoreApplication.instance.logEventWithPayload(
                    Analytics.Event.MARKET_ONBOARDING_ACTION,
                    "Type", "Questionnaire",
                    "Action", "Skip"
            );
            activity.sendWineTypeSignal();
            activity.showNextPage();
        } else {
            CoreApplication.instance.logEventWithPayload(
                    Analytics.Event.MARKET_ONBOARDING_ACTION,
                    "Type", "Price range",
                    "Action", "Skip"
            );
            activity.showNextPage();
        }
    }
}
