/*
 * Writes a user's wine preferences to the local database. savePreferenceProfile stores a profile's
 * uninterested, interested and wine-type entries inside one transaction. Each entry goes through
 * savePreference, which turns one backend entry into a UserWinePreference row.
 */
package app.vintage;

import android.util.Log;

import app.database.WineDatabaseHelper;

import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

public class WinePreferenceSaver {

    public static final String TAG = "a5";

    /**
     * Saves a user wine preference into the local database
     */
    public static void savePreference(long userId, WinePreferenceGroup group, UserWinePreferenceBackend userWinePreferenceBackend) {
        // Entries without an object type id are logged and skipped.
        if (userWinePreferenceBackend.objectTypeId == null) {
            Log.w(TAG, "Without a type id data is useless - discarding...");
        } else {
            UserWinePreference uwp = new UserWinePreference(
                    userId,
                    group,
                    userWinePreferenceBackend.id,
                    userWinePreferenceBackend.objectId,
                    userWinePreferenceBackend.objectTypeId,
                    userWinePreferenceBackend.typeOf,
                    userWinePreferenceBackend.source);
            try {
                // Insert errors are logged and not rethrown, so one bad row does not abort the
                // surrounding profile transaction.
                WineDatabaseHelper.getUserWinePreferenceDao().insertOrReplace(uwp);
            } catch (Exception e) {
                Log.e(TAG, "Exception", e);
            }
        }
    }

    /**
     * Saves a user's preference profile in the local database
     */
    public static void savePreferenceProfile(long userId, WinePreferenceProfileBackend wppb) {
        // One transaction covers all three groups. If a loop throws, for example on a null list,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row written so
        // far.
        WineDatabaseHelper.database.beginTransaction();
        try {
            for (UserWinePreferenceBackend uninterested : wppb.uninterested) {
                savePreference(userId, WinePreferenceGroup.UNINTERESTED, uninterested);
            }
            for (UserWinePreferenceBackend interested : wppb.interested) {
                savePreference(userId, WinePreferenceGroup.INTERESTED, interested);
            }
            for (UserWinePreferenceBackend wineType : wppb.wineTypes) {
                savePreference(userId, WinePreferenceGroup.WINE_TYPES, wineType);
            }
            WineDatabaseHelper.database.setTransactionSuccessful();
        } finally {
            WineDatabaseHelper.database.endTransaction();
        }
    }


}
