/*
 * Preference click listener that opens the privacy policy page through the settings fragment's
 * openUrl.
 */
package app.settings;

import androidx.preference.Preference;

import com.soltator.settings.SettingsBaseFragment;

/**
 * Opens the privacy policy page from the settings.
 */
public final class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsBaseFragment fragment;

    public PrivacyPolicyClickListener(SettingsBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.openUrl("https://www.wineapp.example/privacy");
        // Returning true tells the preference framework that the click was handled.
        return true;
    }
}
