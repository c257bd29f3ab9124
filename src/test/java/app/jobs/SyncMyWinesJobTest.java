/*
 * Checks SyncMyWinesJob against two stored change pages. The job starts from the last-modified
 * time kept in the wine list preferences, follows each page's nextPageTimestamp, and merges
 * additions, deletions and updates into the local UserVintage table. The preference key ties the
 * steps together: sign-in sets it, each page moves it to where the next page starts, and the
 * finished sync sets it to a new time.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import org.junit.Test;

import app.database.WineDatabaseHelper;
import standin.rest.StandInTest;

/** The sync of the user's wines pages through the API's change log since the last sync and merges it into the local wines. */
public class SyncMyWinesJobTest extends StandInTest {

    /**
     * Holds milliseconds, while the change log URLs take seconds, hence the divisions by 1000.
     */
    private static final String KEY = "pref_key_last_modified";

    @Test
    public void pagesThroughTheChangesKeepingLocalNotesAndDroppingDeletedWines() throws Exception {
        signInAsGuest();
        // Jobs queued by the sign-in are drained first, so their own writes to the key don't race
        // the sync under test.
        awaitQueuedJobs();
        SharedPreferences prefs = CoreApplication.instance.getWineListPreferences();
        // The value that sign-in wrote is kept so a later write can be told apart from it.
        long signedIn = await(() -> prefs.contains(KEY) ? prefs.getLong(KEY, 0) : null);
        // The second page starts a minute before the first: a sign-in at 1,700,000,000,000 ms
        // gives the page 1,700,000,000 and the next page 1,699,999,940.
        long nextPage = signedIn / 1000 - 60;
        String changes = "users/" + CoreApplication.getCurrentUserId() + "/vintages/_updated/";
        // The first page adds two wines and names the next; the second deletes one and sends the other again without its note.
        store(changes + signedIn / 1000, "{\"nextPageTimestamp\": " + nextPage + ", \"nextPageExcludeIds\": [6402], \"userVintageBackendList\": ["
                + wine(6401, "") + ", " + wine(6402, ", \"personal_note\": \"Gift from Ana\"") + "]}");
        // A nextPageTimestamp of 0 ends the paging. Wine 6401 comes back with only a deletion
        // time, and 6402 comes back without personal_note, so the note from the first page must
        // survive the merge.
        store(changes + nextPage, "{\"nextPageTimestamp\": 0, \"userVintageBackendList\": [{\"id\": 6401, \"deleted_at\": \"2026-12-01T10:00:00Z\"}, " + wine(6402, "") + "]}");

        // The wait below ends only when the key equals neither the sign-in value nor nextPage *
        // 1000, where the page left it, so the whole sync has finished.
        MainApplication.sessionManager.addJobInBackground(new SyncMyWinesJob());
        // A finished sync records when it ran (a page only records where the next one starts).
        await(() -> prefs.getLong(KEY, 0) != signedIn && prefs.getLong(KEY, 0) != nextPage * 1000 ? true : null);
        UserVintageDao wines = WineDatabaseHelper.getUserVintageDao();
        assertNull(wines.queryBuilder().where(UserVintageDao.Properties.Id.eq(6401L)).unique());
        UserVintage kept = wines.queryBuilder().where(UserVintageDao.Properties.Id.eq(6402L)).unique();
        assertEquals("Gift from Ana", kept.getPersonal_note());
        // Exactly one row remains, so the deleted wine is gone and the updated one was not stored
        // twice.
        assertEquals(1, wines.count());
    }

    /**
     * Builds a user vintage whose vintage id is the wine id plus 2700, so 6401 gives 9101. The
     * more text is spliced before the closing brace and must start with a comma when it is not
     * empty.
     */
    private static String wine(long id, String more) {
        return "{\"id\": " + id + ", \"user_id\": " + CoreApplication.getCurrentUserId() + ", \"vintage_id\": " + (id + 2700)
                + ", \"vintage\": {\"id\": " + (id + 2700) + ", \"year\": \"2015\", \"name\": \"Reserva 2015\", \"wine_id\": 91}" + more + "}";
    }
}
