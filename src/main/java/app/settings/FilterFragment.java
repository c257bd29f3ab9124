/*
 * Preference click listener that opens the terms of sale for the shopping country stored in the
 * preferences.
 */
package app.settings;

import androidx.preference.Preference;

import com.soltator.CoreApplication;
import com.soltator.settings.SettingsBaseFragment;

/**
 * Opens the terms of sale of the country the user shops in.
 */
public final class FilterFragment implements Preference.OnPreferenceClickListener {
    public final SettingsBaseFragment fragment;

    public FilterFragment(SettingsBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // With no stored country the default is empty, so the link ends in country= with no value.
        String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
        fragment.openUrl("https://www.wineshop.example/terms-of-sale?country=" + country);
        // Returning true marks the click as handled.
        return true;
    }
}
