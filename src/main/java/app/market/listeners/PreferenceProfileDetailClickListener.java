/*
 * Click handler that forwards a click to the activity's read more view by calling performClick on
 * it, so both views trigger the same action.
 */
package app.market.listeners;

import android.view.View;

import com.soltator.elbevik.activities.PreferenceProfileDetailBaseActivity;

public final class PreferenceProfileDetailClickListener implements View.OnClickListener {
    public final PreferenceProfileDetailBaseActivity activity;

    public PreferenceProfileDetailClickListener(PreferenceProfileDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.readMoreView.performClick();
    }
}
