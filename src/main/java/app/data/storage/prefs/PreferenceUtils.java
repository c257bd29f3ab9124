/*
 * Static helper. saveBooleanPreference writes through apply, so the value is in memory at once and
 * reaches disk asynchronously.
 */
package app.data.storage.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Writes single values to the app's default shared preferences.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    public static void saveBooleanPreference(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
