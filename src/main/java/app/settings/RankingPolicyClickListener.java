/*
 * Preference click listener that opens the ranking policy page through the settings fragment's
 * openUrl.
 */
package app.settings;

import androidx.preference.Preference;

import com.soltator.settings.SettingsBaseFragment;

/**
 * Opens the ranking policy page from the settings.
 */
public final class RankingPolicyClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsBaseFragment fragment;

    public RankingPolicyClickListener(SettingsBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.openUrl("https://www.wineapp.example/ranking-policy");
        // Returning true tells the preference framework that the click was handled.
        return true;
    }
}
