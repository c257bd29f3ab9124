/*
 * Preference click listener that opens the content policy page through the settings fragment's
 * openUrl.
 */
package app.settings;

import androidx.preference.Preference;

import com.soltator.settings.SettingsBaseFragment;

/**
 * Opens the content policy page from the settings.
 */
public final class ContentPolicyClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsBaseFragment fragment;

    public ContentPolicyClickListener(SettingsBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.openUrl("https://www.wineapp.example/content-policy");
        // Returning true tells the preference framework that the click was handled.
        return true;
    }
}
