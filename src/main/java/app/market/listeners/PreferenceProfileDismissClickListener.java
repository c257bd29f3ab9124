/*
 * Click handler that calls the detail activity's onPreferenceChanged(false), the same call the
 * disable listener makes, so both leave the preference off.
 */
package app.market.listeners;

import android.view.View;

import com.soltator.elbevik.activities.PreferenceProfileDetailBaseActivity;

public final class PreferenceProfileDismissClickListener implements View.OnClickListener {
    public final PreferenceProfileDetailBaseActivity activity;

    public PreferenceProfileDismissClickListener(PreferenceProfileDetailBaseActivity preferenceProfileDetailBaseActivity) {
        this.activity = preferenceProfileDetailBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onPreferenceChanged(false);
    }
}
