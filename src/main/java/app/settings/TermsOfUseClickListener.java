/*
 * Preference click listener that opens the terms of use page through the settings fragment's
 * openUrl.
 */
package app.settings;

import androidx.preference.Preference;

import com.soltator.settings.SettingsBaseFragment;

/**
 * Opens the terms of use page from the settings.
 */
public final class TermsOfUseClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsBaseFragment fragment;

    public TermsOfUseClickListener(SettingsBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.openUrl("https://www.wineapp.example/terms");
        // Returning true tells the preference framework that the click was handled.
        return true;
    }
}
