/*
 * Reads the ratings count stored in the wine list preferences, falling back to 0 when none is
 * stored.
 */
package app;

import com.soltator.CoreApplication;

/**
 * The user's numbers as last synced with the profile.
 */
public final class UserStats {

    private UserStats() {
    }

    public static int getRatingsCount() {
        return CoreApplication.instance.getWineListPreferences().getInt("pref_key_ratings_count", 0);
    }
}
