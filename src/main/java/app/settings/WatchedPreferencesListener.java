/*
 * Sets hasChanged when a signed-in user edits one of the watched profile keys. When the country
 * changes, it also removes the stored state. The static isUpdating flag is shared by all
 * instances. While the state is being removed, any callback that arrives returns early, so the
 * removal cannot trigger this logic again.
 */
package app.settings;

import android.content.SharedPreferences;

import com.soltator.CoreApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WatchedPreferencesListener
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static boolean isUpdating = false;

    /**
     * Static and mutable, so every instance checks the same list of keys.
     */
    public static List<String> watchedKeys = new ArrayList<>();

    static {
        watchedKeys.addAll(Arrays.asList(
                "localeCode",
                "pref_key_logo",
                "pref_key_alias",
                "pref_key_first_name",
                "pref_key_last_name",
                "pref_key_bio",
                "pref_key_website",
                "pref_key_country",
                "pref_key_state",
                "prefs_fb_autofollow_friends",
                "pref_key_activity_visibility"));
    }

    public boolean hasChanged = false;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (isUpdating) {
            // Avoid endless recursion.
            return;
        }

        // A current user id of zero or less counts as signed out, and such changes are ignored.
        if (CoreApplication.getCurrentUserId() <= 0 || !watchedKeys.contains(key)) {
            return;
        }

        // Never reset here; whoever holds this listener reads it and decides what to do.
        this.hasChanged = true;

        if ("pref_key_country".equals(key)) {
            isUpdating = true;
            // country was changed, remove the state
            SharedPreferences preferences = CoreApplication.instance.getWineListPreferences();
            preferences.edit().remove("pref_key_state").apply();
            isUpdating = false;
        }
    }
}
