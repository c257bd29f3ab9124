/*
 * Preference change listener that redraws one social network row of the settings when a stored key
 * of that network changes.
 */
package app.settings;

import android.content.SharedPreferences;

import com.soltator.settings.SettingsFragment;

/**
 * Redraws the social network rows of the settings when their stored account changes.
 */
public final class PreferenceChangeHandler implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final SettingsFragment fragment;

    public PreferenceChangeHandler(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Skipped when the fragment is detached, or when the key is null and so can match no
        // prefix.
        if (!fragment.isAdded() || key == null) return;
        // Matching is by prefix, so facebook_user_id, facebook_user_name and
        // facebook_user_lastname each redraw the Facebook row.
        if (key.startsWith("facebook_user")) {
            fragment.updateFacebookPreference();
        } else if (key.startsWith("twitter_user")) {
            fragment.updateTwitterPreference();
        } else if (key.startsWith("googleplus_user")) {
            fragment.updateGooglePlusPreference();
        }
    }
}
