/*
 * Click handler that reports the preference as turned off by calling the detail activity's
 * onPreferenceChanged(false), the same call the dismiss listener makes.
 */
package app.market.listeners;

import android.view.View;

import com.soltator.elbevik.activities.PreferenceProfileDetailBaseActivity;

public final class PreferenceProfileDisableClickListener implements View.OnClickListener {
    public final PreferenceProfileDetailBaseActivity activity;

    public PreferenceProfileDisableClickListener(PreferenceProfileDetailBaseActivity preferenceProfileDetailBaseActivity) {
        this.activity = preferenceProfileDetailBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onPreferenceChanged(false);
    }
}
