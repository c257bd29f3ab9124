/*
 * Click handler that turns the preference on by calling the detail activity's
 * onPreferenceChanged(true), the counterpart of the disable and dismiss listeners.
 */
package app.market.listeners;

import android.view.View;

import com.soltator.elbevik.activities.PreferenceProfileDetailBaseActivity;

public final class PreferenceProfileEnableClickListener implements View.OnClickListener {
    public final PreferenceProfileDetailBaseActivity activity;

    public PreferenceProfileEnableClickListener(PreferenceProfileDetailBaseActivity preferenceProfileDetailBaseActivity) {
        this.activity = preferenceProfileDetailBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onPreferenceChanged(true);
    }
}
