/*
 * Click handler on the taste profile success page that logs an onboarding action event and then
 * opens UserPreferenceActivity from the fragment.
 */
package app.market.tasteprofile;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireCompleteFragment;

import app.analytics.Analytics;

import java.io.Serializable;

public final class TasteCompleteActionListener implements View.OnClickListener {
    public final TasteProfileQuestionnaireCompleteFragment fragment;

    public TasteCompleteActionListener(TasteProfileQuestionnaireCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Serializable[] params = {"Action", "Taste profile", "Type", "Success page"};
        // The event is logged before navigation, so it is recorded even if starting the activity
        // fails.
        CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_ONBOARDING_ACTION, params);
        // The fragment must be attached when clicked, since both getActivity and startActivity
        // rely on its host activity.
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), UserPreferenceActivity.class));
    }
}
